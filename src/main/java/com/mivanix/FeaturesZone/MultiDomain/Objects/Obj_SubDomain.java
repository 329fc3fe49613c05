/*
 * Reads the stores listed in the settings' subdomains array and resolves which name to show for a
 * store URL. GetList maps each JSON entry to an object field by field. GetNameSubDomain falls back
 * from a matching entry, to the saved store name, to the app name.
 */
package com.mivanix.FeaturesZone.MultiDomain.Objects;

import android.content.Context;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Obj_SubDomain {

    private static final String SubDomain_Url = "url";
    private static final String SubDomain_StoreName = "store_name";
    private static final String SubDomain_Store = "store";

    // one store of the settings' subdomains
    public String url, store, store_name;

    public static List<Obj_SubDomain> GetList(JSONArray subdomains) {
        List<Obj_SubDomain> list = new ArrayList<>();
        // Entries are kept in array order, and absent keys become empty strings.
        for (int i = 0; i < subdomains.length(); i++) {
            JSONObject subdomain = subdomains.optJSONObject(i);
            Obj_SubDomain item = new Obj_SubDomain();
            item.url = subdomain.optString(SubDomain_Url);
            item.store = subdomain.optString(SubDomain_Store);
            item.store_name = subdomain.optString(SubDomain_StoreName);
            list.add(item);
        }
        return list;
    }

    // the name of the store at url: its entry in the settings' subdomains, else the chosen store's name, else the app's
    public static String GetNameSubDomain(String url, Context context) {
        String name = context.getResources().getString(R.string.app_name);
        // An empty url skips the lookup and returns the app name.
        if (url.equals(""))
            return name;
        JSONArray subdomains = new App_Setting(context).Get_SubDomain();
        for (int i = 0; i < subdomains.length(); i++) {
            JSONObject subdomain = subdomains.optJSONObject(i);
            // An entry matches only if its url is equal and its store name is non-empty, and the
            // first such entry wins. For example, for url a, the entries [{url a, store_name ""},
            // {url a, store_name X}] give X.
            if (subdomain != null && url.equals(subdomain.optString(SubDomain_Url))
                    && !subdomain.optString(SubDomain_StoreName).equals(""))
                return subdomain.optString(SubDomain_StoreName);
        }
        String storeName = Pref.GetValue(context, Pref.Pref_Subdomain_store_name, "");
        if (!storeName.equals(""))
            return storeName;
        return name;
    }
}
