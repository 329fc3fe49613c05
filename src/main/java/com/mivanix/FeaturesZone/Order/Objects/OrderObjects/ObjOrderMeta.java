package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import org.json.JSONException;
import org.json.JSONObject;

// A custom field of the order (a checkout field that is not part of the address).
public class ObjOrderMeta {

    public String key;
    public String value;

    public ObjOrderMeta(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("key", key).put("value", value);
    }
}
