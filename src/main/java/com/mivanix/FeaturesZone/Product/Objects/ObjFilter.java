/*
 * Holds one filter group: its slug, label and option lists, plus the values the user chose.
 * GetFilters builds all groups from a JSON response.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* A filter group of a product list: an attribute, its values among the listed products, and the values chosen. */
public class ObjFilter {

    private final String slug;
    private final String label;
    /**
     * option_slugs and option_names are parallel: index j in both is the same option.
     */
    public final List<String> option_slugs = new ArrayList<>();
    public final List<String> option_names = new ArrayList<>();
    /**
     * Not final, so callers may swap in a new selection list.
     */
    public List<String> lst_select_item = new ArrayList<>();

    public ObjFilter(String slug, String label) {
        this.slug = slug;
        this.label = label;
    }

    public String getSlug() {
        return slug;
    }

    public String getLabel() {
        return label;
    }

    // {"filters":[{"slug","label","options":[{"slug","name"}]}]}
    public static List<ObjFilter> GetFilters(String json) throws JSONException {
        List<ObjFilter> list = new ArrayList<>();
        JSONArray filters = new JSONObject(json).getJSONArray("filters");
        for (int i = 0; i < filters.length(); i++) {
            JSONObject f = filters.getJSONObject(i);
            ObjFilter filter = new ObjFilter(f.getString("slug"), f.getString("label"));
            JSONArray options = f.getJSONArray("options");
            for (int j = 0; j < options.length(); j++) {
                // Option {"slug":"s","name":"Small"} adds "s" and "Small" at the same index.
                filter.option_slugs.add(options.getJSONObject(j).getString("slug"));
                filter.option_names.add(options.getJSONObject(j).getString("name"));
            }
            list.add(filter);
        }
        return list;
    }
}
