/*
 * Turns an order's downloadable items array into name and link pairs, one per element, in array
 * order.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

// A file the customer bought (an order's downloadable_items).
public class ObjOrderFile {

    public String download_name;
    public String download_url;

    public static List<ObjOrderFile> initFromJson(JSONArray files) throws JSONException {
        List<ObjOrderFile> list = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            ObjOrderFile file = new ObjOrderFile();
            // Both keys are required, so a missing one throws JSONException and no list is
            // returned.
            file.download_name = files.getJSONObject(i).getString("download_name");
            file.download_url = files.getJSONObject(i).getString("download_url");
            list.add(file);
        }
        return list;
    }
}
