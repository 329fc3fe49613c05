/*
 * Holds one product attribute as read-only values, with its options kept as raw JSON array text
 * that is parsed again on every call. Get_AttOptions reads each array element as a string.
 * Get_AttOptionsText expects each element to be an object with name and slug keys, and joins the
 * labels with " - ".
 */
package com.mivanix.FeaturesZone.Product.Objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ObjProductAttributes {

    public static final String Type_Image = "image";
    public static final String Type_Color = "color";

    private final String Att_name;
    private final String Att_slug;
    private final int Att_position;
    private final int Att_visible;
    private final int Att_variation;
    /**
     * Raw JSON array text. It stays unparsed here, and each options method decodes it on demand.
     */
    private final String Att_options;
    private final String Type;


    public ObjProductAttributes(String att_name, String att_slug, int att_position, int att_visible, int att_variation, String att_options, String type) {

        Att_name = att_name;
        Att_slug = att_slug;
        Att_position = att_position;
        Att_visible = att_visible;
        Att_variation = att_variation;
        Att_options = att_options;
        this.Type = type;
    }

    public String Get_AttName() {
        return Att_name;
    }

    public String Get_AttSlug() {
        return Att_slug;
    }

    public int Get_AttPosition() {
        return Att_position;
    }

    public int Get_AttVisible() {
        return Att_visible;
    }

    public int Get_AttVariation() {
        return Att_variation;
    }


    public List<String> Get_AttOptions() {
        List<String> lst = new ArrayList<>();
        // A parse error is printed and the items added before it are kept. A malformed string
        // therefore yields a partial or empty list, never null.
        try {
            JSONArray objects = new JSONArray(Att_options);
            for (int i = 0; i < objects.length(); i++) {
                lst.add(objects.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lst;
    }

    public String getType() {
        return Type;
    }

    public String Get_AttOptionsText() {
        String out_string = "";
        try {
            JSONArray objects = new JSONArray(Att_options);

            for (int i = 0; i < objects.length(); i++) {
                // A name that is blank after trimming, or the literal text null, falls back to the
                // slug, but the untrimmed name is what gets appended. Example:
                // [{"name":"Red","slug":"red"},{"name":"","slug":"blue"}] builds "Red - blue - ",
                // and the cut below gives "Red - blue".
                if (!objects.getJSONObject(i).getString("name").trim().equals("") && !objects.getJSONObject(i).getString("name").trim().equals("null")) {
                    out_string += objects.getJSONObject(i).getString("name") + " - ";
                } else {
                    out_string += objects.getJSONObject(i).getString("slug") + " - ";
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // drop the trailing " - " separator
        if (out_string.length() > 0) {
            // This also runs after a mid-loop parse error, so whatever labels were built before it
            // still lose their last separator.
            out_string = out_string.substring(0, out_string.length() - 3);
        }
        return out_string;
    }

}
