/*
 * Parses a JSON array of unavailable basket lines into read-only objects. GetList walks the array
 * in order and creates one object per element.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// A basket line the shop can no longer sell as asked ({name, fature, description, image} of the server's "unavailable").
public class ObjExistProduct {

    private String name, fature, description, image;

    public String getName() {
        return name;
    }

    public String getFature() {
        return fature;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public static List<ObjExistProduct> GetList(JSONArray list) throws JSONException {
        List<ObjExistProduct> result = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // An element that is not a JSON object throws JSONException.
            JSONObject o = list.getJSONObject(i);
            ObjExistProduct p = new ObjExistProduct();
            // name is required, so a missing name throws and aborts the whole list. The other
            // three keys default to empty strings.
            p.name = o.getString("name");
            p.fature = o.optString("fature");
            p.description = o.optString("description");
            p.image = o.optString("image");
            result.add(p);
        }
        return result;
    }
}
