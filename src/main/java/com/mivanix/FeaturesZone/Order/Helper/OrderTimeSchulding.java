/*
 * Decides whether a category may be ordered now. check compares the current HH:mm with the first
 * category_time entry whose field equals the value: by id for a category, and by name for each of
 * a product's categories.
 */
package com.mivanix.FeaturesZone.Order.Helper;

import android.content.Context;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Selling hours by category, from the settings' order_setting.category_time: [{id, name, from "HH:mm", to "HH:mm"}]. */
public class OrderTimeSchulding {

    private final Context context;

    public OrderTimeSchulding(Context context) {
        this.context = context;
    }

    public boolean checkTimebyCat(int catId) {
        return check(String.valueOf(catId), "id");
    }

    /**
     * A product passes only if each of its categories passes; a product with no categories passes.
     */
    public boolean checkTimebyProduct(ObjProduct product) {
        for (String category : product.getCategoriesList()) {
            if (!check(category, "name"))
                return false;
        }
        return true;
    }

    private boolean check(String value, String field) {
        // Locale.US keeps the digits ASCII, so zero-padded 24-hour strings compare in time order,
        // for example "09:59" < "10:00".
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        try {
            JSONArray times = new JSONArray(new App_Setting(context).get_order_setting("category_time"));
            for (int i = 0; i < times.length(); i++) {
                JSONObject time = times.getJSONObject(i);
                // Bounds are inclusive. With 10:00 to 18:00, 09:59 is closed and 18:00 is open;
                // with 22:00 to 02:00, both 23:30 and 01:00 are open.
                if (time.getString(field).equals(value))
                    // hours that run past midnight (from after to) hold from "from" on and until "to"
                    return time.getString("from").compareTo(time.getString("to")) <= 0
                            ? now.compareTo(time.getString("from")) >= 0 && now.compareTo(time.getString("to")) <= 0
                            : now.compareTo(time.getString("from")) >= 0 || now.compareTo(time.getString("to")) <= 0;
            }
        } catch (JSONException e) {
            // Bad JSON, or an entry missing a field, ends the search and allows the order, just as
            // finding no matching entry does.
            return true;
        }
        return true;
    }
}
