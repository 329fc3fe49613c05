/*
 * Checks that a category's selling hours, given in the settings as a start and an end in "HH:mm",
 * count as open when the range runs past midnight.
 */
package com.mivanix.FeaturesZone.Order.Helper;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A category's selling hours from the settings. */
@RunWith(RobolectricTestRunner.class)
public class OrderTimeSchuldingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hoursRunningPastMidnightAreOpen() throws Exception {
        // from this minute through the night until the minute before it tomorrow
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        // The hours are built from the current time: at 14:05 the range runs from 14:05 to 14:04,
        // wrapping past midnight, so the current time falls inside.
        long now = System.currentTimeMillis();
        JSONObject hours = new JSONObject().put("id", "7").put("name", "Bakery")
                .put("from", hm.format(new Date(now))).put("to", hm.format(new Date(now - 60000)));
        // The settings hold only order_setting.category_time with this one category, so no other
        // entry affects the check.
        new Pref(context).SetValue(Pref.Pref_JsonSetting, new JSONObject()
                .put("order_setting", new JSONObject().put("category_time", new JSONArray().put(hours))).toString());
        // The category id is stored as the text "7" and is looked up here with the number 7.
        assertTrue(new OrderTimeSchulding(context).checkTimebyCat(7));
    }
}
