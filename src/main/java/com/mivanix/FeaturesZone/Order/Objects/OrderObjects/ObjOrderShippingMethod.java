/*
 * Holds the chosen shipping method's id and label and round-trips them through JSON.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import org.json.JSONException;
import org.json.JSONObject;

// A shipping method chosen for the order.
public class ObjOrderShippingMethod {

    public String id;
    public String label;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("label", label);
        return json;
    }

    /**
     * Missing keys read back as empty strings. A null field written by toJson leaves its key out,
     * so it also reads back empty.
     */
    public static ObjOrderShippingMethod initFromJson(String js) throws JSONException {
        JSONObject json = new JSONObject(js);
        ObjOrderShippingMethod method = new ObjOrderShippingMethod();
        method.id = json.optString("id");
        method.label = json.optString("label");
        return method;
    }
}
