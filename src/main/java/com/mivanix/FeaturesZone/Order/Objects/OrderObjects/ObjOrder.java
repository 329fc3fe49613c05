/*
 * Holds the basket being built and round-trips it through a JSON string. toJson writes the items,
 * the optional coupon, the payment and shipping methods, the two address objects and meta.
 * initFromJson reads that string back and rebuilds each part through that part's own initFromJson.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The order being built (the basket), kept by BasketManager as JSON in Pref.
public class ObjOrder {

    public List<ObjOrderItem> items = new ArrayList<>();
    public ObjOrderCoupon coupon;
    public ObjOrderPaymentMethod payment_method;
    public ObjOrderShippingMethod shipping_method;
    // the checkout's address (Obj_ShipingInfo's billing and shipping as JSON) and its other fields [{key, value}]
    public JSONObject billing, shipping;
    public JSONArray meta = new JSONArray();

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray arr = new JSONArray();
            for (ObjOrderItem item : items) {
                arr.put(item.toJson());
            }
            json.put("items", arr);
            // An absent part is left out of the JSON entirely, and initFromJson reads it back as
            // null through isNull.
            if (coupon != null)
                json.put("coupon", coupon.toJson());
            if (payment_method != null)
                json.put("payment_method", payment_method.toJson());
            if (shipping_method != null)
                json.put("shipping_method", shipping_method.toJson());
            // A null billing or shipping removes the key instead of writing null, and
            // optJSONObject then restores null.
            json.put("billing", billing);
            json.put("shipping", shipping);
            json.put("meta", meta);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the caller gets an empty string, not partial JSON.
            return "";
        }
    }

    public static ObjOrder initFromJson(String js) {
        ObjOrder order = new ObjOrder();
        try {
            JSONObject json = new JSONObject(js);
            JSONArray arr = json.getJSONArray("items");
            for (int i = 0; i < arr.length(); i++) {
                // Each item was stored as a nested object. getString returns its text, which the
                // item parser reads again.
                order.items.add(ObjOrderItem.initFromJson(arr.getString(i)));
            }
            if (!json.isNull("coupon"))
                order.coupon = ObjOrderCoupon.initFromJson(json.getString("coupon"));
            if (!json.isNull("payment_method"))
                order.payment_method = ObjOrderPaymentMethod.initFromJson(json.getString("payment_method"));
            if (!json.isNull("shipping_method"))
                order.shipping_method = ObjOrderShippingMethod.initFromJson(json.getString("shipping_method"));
            order.billing = json.optJSONObject("billing");
            order.shipping = json.optJSONObject("shipping");
            // meta is optional so that strings saved without it still load, keeping the empty
            // default.
            if (json.has("meta"))
                order.meta = json.getJSONArray("meta");
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error discards everything read so far and returns an empty basket. For
            // example, the empty string from a failed toJson gives an empty basket.
            return new ObjOrder();
        }
        return order;
    }
}
