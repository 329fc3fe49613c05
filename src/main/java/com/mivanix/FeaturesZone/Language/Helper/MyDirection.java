/*
 * Applies the stored language to the app's locale and reads the stored layout and text directions
 * as View constants.
 */
package com.mivanix.FeaturesZone.Language.Helper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.mivanix.AppSetting.pref.Pref;

import java.util.Locale;

public class MyDirection {

    private Context context;

    public MyDirection(Context context) {
        this.context = context;
    }

    public Context Init() {
        Locale locale = new Locale(new LangSetting(context).getCurrentLang().lang);
        // Sets the JVM default locale, updates this context's resources in place, and also returns
        // a new context built on the same configuration.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    public int GetLayoutDirection() {
        return isRtl(Pref.Pref_LAYOUT_DIRECTION) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
    }

    public int GetTextDirection() {
        return isRtl(Pref.Pref_TEXT_DIRECTION) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;
    }

    private boolean isRtl(String key) {
        // A missing preference means right-to-left; any stored value other than rtl means
        // left-to-right.
        return new Pref(context).GetValue(key, "rtl").equals("rtl");
    }
}
