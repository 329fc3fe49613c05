/*
 * Holds an applied coupon and round-trips it through JSON under the Parse coupon keys.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.mivanix.API.Parse;

import org.json.JSONException;
import org.json.JSONObject;

// A discount code the server accepted for the basket.
public class ObjOrderCoupon {

    public int id;
    public String code;
    /**
     * Kept as a string and written back unchanged.
     */
    public String amount;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Parse.Coupon_Id, id);
        json.put(Parse.Coupon_Code, code);
        json.put(Parse.Coupon_Amount, amount);
        return json;
    }

    public static ObjOrderCoupon initFromJson(String js) throws JSONException {
        JSONObject json = new JSONObject(js);
        ObjOrderCoupon coupon = new ObjOrderCoupon();
        // All three keys are required. A missing one throws, and inside ObjOrder.initFromJson that
        // empties the whole restored basket.
        coupon.id = json.getInt(Parse.Coupon_Id);
        coupon.code = json.getString(Parse.Coupon_Code);
        coupon.amount = json.getString(Parse.Coupon_Amount);
        return coupon;
    }
}
