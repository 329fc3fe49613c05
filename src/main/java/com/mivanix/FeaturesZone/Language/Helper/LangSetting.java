/*
 * Knows the app's two languages and which one is current; prepareOnAppLunch applies that language
 * to the app's resources through MyDirection.
 */
package com.mivanix.FeaturesZone.Language.Helper;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class LangSetting {

    private Context context;

    public LangSetting(Context context) {
        this.context = context;
    }

    public List<ObjLanguage> getLangList() {
        List<ObjLanguage> list = new ArrayList<>();
        // The first entry is the fallback: getCurrentLang uses its code as the preference default
        // and returns it when the stored code matches no entry.
        list.add(new ObjLanguage("fa", R.drawable.flag_fa, ObjLanguage.CalendarType.SOLAR));
        list.add(new ObjLanguage("en", R.drawable.flag_en, ObjLanguage.CalendarType.GREGORIAN));
        return list;
    }

    public ObjLanguage getCurrentLang() {
        List<ObjLanguage> list = getLangList();
        String lang = new Pref(context).GetValue(Pref.Pref_Local, list.get(0).lang);
        for (ObjLanguage item : list) {
            if (item.lang.equals(lang))
                return item;
        }
        return list.get(0);
    }

    public void prepareOnAppLunch() {
        // Init's returned context is dropped here; its other effects remain.
        new MyDirection(context).Init();
    }
}
