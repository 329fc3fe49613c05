/*
 * Holds the chosen payment method's id, title, description and icon, and round-trips them through
 * a JSON object with the same key names.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import org.json.JSONException;
import org.json.JSONObject;

// A payment method (the site's gateways) chosen for the order.
public class ObjOrderPaymentMethod {

    public String id;
    public String title;
    public String description;
    public String icon;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("description", description);
        // A null field drops its key and reads back as an empty string.
        json.put("icon", icon);
        return json;
    }

    /**
     * Unlike the coupon, every key here is optional. Missing keys read back as empty strings, so
     * only malformed JSON throws.
     */
    public static ObjOrderPaymentMethod initFromJson(String js) throws JSONException {
        JSONObject json = new JSONObject(js);
        ObjOrderPaymentMethod method = new ObjOrderPaymentMethod();
        method.id = json.optString("id");
        method.title = json.optString("title");
        method.description = json.optString("description");
        method.icon = json.optString("icon");
        return method;
    }
}
