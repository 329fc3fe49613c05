/*
 * Turns the shop's JSON array of vendor reviews into objects through GetList; the getters only
 * read back the parsed author, content and rating.
 */
package com.mivanix.FeaturesZone.Dokan.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* A customer's review of a vendor, as the shop lists them: [{author, content, rating, ...}]. */
public class ObjVendorComment {

    private String author;
    private String content;
    private double rating;

    public static List<ObjVendorComment> GetList(String json) {
        List<ObjVendorComment> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                ObjVendorComment c = new ObjVendorComment();
                // Every field is optional: missing keys become an empty string or a rating of 0.
                c.author = j.optString("author");
                c.content = j.optString("content");
                c.rating = j.optDouble("rating", 0);
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String get_author() {
        return author;
    }

    public String get_content() {
        return content;
    }

    public double get_rating() {
        return rating;
    }
}
