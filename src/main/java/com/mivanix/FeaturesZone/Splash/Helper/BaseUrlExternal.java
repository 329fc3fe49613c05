package com.mivanix.FeaturesZone.Splash.Helper;

import android.content.Context;

import com.mivanix.AppSetting.App_Setting;

import org.json.JSONArray;

/** Tells which links open in the external browser: those that contain a link of the setting specialLinkForOpenInBrowser. */
public class BaseUrlExternal {

    private final JSONArray lstLinks;

    public BaseUrlExternal(Context context) {
        lstLinks = new App_Setting(context).Get_BaseUrlExternalWebview();
    }

    public boolean IsChackExternalLink(String url) {
        for (int i = 0; i < lstLinks.length(); i++) {
            String link = lstLinks.optString(i, "").trim();
            if (!link.equals("") && url.contains(link)) {
                return true;
            }
        }
        return false;
    }
}
