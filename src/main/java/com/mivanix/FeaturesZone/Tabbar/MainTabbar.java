/*
 * Builds the tab list from the tab bar setting stored in Pref, keeping the server's order. It then
 * checks for home, category, search and profile in that order and appends a default tab for each
 * one missing, with a local title and icon code.
 */
package com.mivanix.FeaturesZone.Tabbar;

import android.app.Activity;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainTabbar {
    private final Activity act;

    public MainTabbar(Activity act) {
        this.act = act;
    }

    // the tabs of tabBar_setting; a type the setting leaves out gets its page by type (empty action)
    public List<TabbarModel> getLstTabbar() {
        List<TabbarModel> lst = new ArrayList<>();
        Pref pref = new Pref(act);
        JSONArray tabs = new App_Setting(pref.GetValue("pref_jsonsetting", "")).GET_MainTabbar();
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.optJSONObject(i);
            // Entries that are not JSON objects are skipped; missing fields become empty strings
            // through optString.
            if (tab == null) continue;
            lst.add(new TabbarModel(tab.optString("type"), tab.optString("action"), tab.optString("value"),
                    tab.optString("title"), tab.optString("icon")));
        }
        // Defaults go after the configured tabs. For example, a setting listing only search and
        // home ends as search, home, category, profile.
        addIfMissing(lst, TabbarModel.Action_HOME, R.string.main_page, "f015");
        addIfMissing(lst, TabbarModel.Action_CATEGORY, R.string.category, "f0ca");
        addIfMissing(lst, TabbarModel.Action_SERACH, R.string.search, "f002");
        addIfMissing(lst, TabbarModel.Action_PROFILE, R.string.main_tabbar_profile, "f007");
        return lst;
    }

    private void addIfMissing(List<TabbarModel> lst, String type, int title, String icon) {
        for (TabbarModel tm : lst) {
            // Only the type is compared, and exactly, so a configured tab whose type differs in
            // case still gets a default added.
            if (tm.getType().equals(type)) return;
        }
        lst.add(new TabbarModel(type, "", "", act.getString(title), icon));
    }
}
