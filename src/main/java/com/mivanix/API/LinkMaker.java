package com.mivanix.API;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;

public class LinkMaker {

    // Application.Base_Url; read from Application once Application is in the build (step 2)
    private static final String Base_Url = "http://shop.example";

    public static String GetUrlBase(Context context) {
        return new Pref(context).GetValue(Pref.Pref_SubDomain_Url, Base_Url);
    }
}
