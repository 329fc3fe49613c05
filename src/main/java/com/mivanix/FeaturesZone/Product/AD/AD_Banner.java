/*
 * Holds one ad banner's type, value and picture source, and builds a list of them from a JSON
 * array.
 */
package com.mivanix.FeaturesZone.Product.AD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* An ad banner of the settings' adBanners: a picture that opens a product or a link. */
public class AD_Banner {

    private final String type, value, src;

    public AD_Banner(String type, String value, String src) {
        this.type = type;
        this.value = value;
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getSrc() {
        return src;
    }

    // [{"type","value","src"}]
    public static List<AD_Banner> ConvertList(JSONArray images) {
        // An empty array gives an empty list.
        List<AD_Banner> list = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            // Each element is parsed in its own try, so a bad entry is skipped and the rest are
            // kept. For example, three entries where the second lacks "src" give two banners.
            try {
                JSONObject o = images.getJSONObject(i);
                list.add(new AD_Banner(o.getString("type"), o.getString("value"), o.getString("src")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
