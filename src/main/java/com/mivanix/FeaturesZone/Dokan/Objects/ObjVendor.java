/*
 * Holds one vendor parsed from the shop's JSON and keeps the raw object in json, from which
 * callers read further keys such as banners or city.
 */
package com.mivanix.FeaturesZone.Dokan.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* A Dokan vendor (store) as the shop lists it: [{store_id, store_name, icon, lat, lng, special, ...}]. */
public class ObjVendor {

    public JSONObject json;
    private int store_id;
    private String store_name;
    private String icon;
    private Double lat;
    private Double lng;
    private boolean special;

    public ObjVendor(JSONObject json) throws JSONException {
        this.json = json;
        // store_id and store_name are required: a missing or mistyped one throws JSONException;
        // icon, lat, lng and special fall back to an empty string, 0 and false.
        store_id = json.getInt("store_id");
        store_name = json.getString("store_name");
        icon = json.optString("icon");
        lat = json.optDouble("lat", 0);
        lng = json.optDouble("lng", 0);
        special = json.optBoolean("special");
    }

    public static List<ObjVendor> GetList(String json) {
        List<ObjVendor> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            // An element that fails to parse ends the loop; vendors read before it are kept, and
            // input that is not an array gives an empty list.
            for (int i = 0; i < array.length(); i++)
                list.add(new ObjVendor(array.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int get_store_id() {
        return store_id;
    }

    public String get_store_name() {
        return store_name;
    }

    public String get_Icon() {
        return icon;
    }

    public Double get_lat() {
        return lat;
    }

    public Double get_lng() {
        return lng;
    }

    public boolean isSpecial() {
        return special;
    }
}
