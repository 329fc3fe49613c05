/*
 * Holds every setting that selects a product list and serializes it to JSON and back with toJSON
 * and fromJSON. The id list stays private and is replaced with a fresh list by each setter.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* Which products a list shows: a category, a tag, given ids, a search text or attribute values, the order ("orderby=price&order=DESC")
   and the page size. FetchProduct turns it into the shop's request. */
public class ProductFilter {

    public String cat_slug = "";
    public String tag_slug = "";
    public String sort = "";
    public String search = "";
    public String attributes = ""; // the chosen values of attributes: {"pa_size":["s","l"]}
    /**
     * Default page size, also used by fromJSON when "count" is missing.
     */
    public int count = 10;
    private List<Integer> pids = new ArrayList<>();

    public ProductFilter() {
    }

    /**
     * Returns the live list, so a caller's changes alter this filter.
     */
    public List<Integer> get_pids() {
        return pids;
    }

    public void set_pids(List<Integer> pids) {
        // Copies, so later edits to the caller's list don't reach the filter.
        this.pids = new ArrayList<>(pids);
    }

    // "[11,12]" or "11,12"
    public void set_pids(String pids) {
        this.pids = new ArrayList<>();
        // Brackets are dropped, then comma parts are trimmed and parsed: "[11, x,12]" gives [11,
        // 12]. An empty string gives an empty list.
        for (String s : pids.replace("[", "").replace("]", "").split(",")) {
            try {
                this.pids.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
    }

    /**
     * Replaces, not appends to, the current ids.
     */
    public void set_pids_withProducts(List<ObjProduct> products) {
        this.pids = new ArrayList<>();
        for (ObjProduct p : products)
            this.pids.add(p.getProductId());
    }

    public String toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cat_slug", cat_slug);
        json.put("tag_slug", tag_slug);
        json.put("sort", sort);
        json.put("search", search);
        json.put("attributes", attributes);
        json.put("count", count);
        // attributes stays a JSON string inside the object; only pids becomes an array.
        json.put("pids", new JSONArray(pids));
        return json.toString();
    }

    /**
     * Missing text keys become empty strings, and a missing "pids" leaves an empty list, so output
     * from toJSON round-trips.
     */
    public static ProductFilter fromJSON(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        ProductFilter filter = new ProductFilter();
        filter.cat_slug = j.optString("cat_slug");
        filter.tag_slug = j.optString("tag_slug");
        filter.sort = j.optString("sort");
        filter.search = j.optString("search");
        filter.attributes = j.optString("attributes");
        filter.count = j.optInt("count", 10);
        JSONArray pids = j.optJSONArray("pids");
        for (int i = 0; pids != null && i < pids.length(); i++)
            filter.pids.add(pids.getInt(i));
        return filter;
    }
}
