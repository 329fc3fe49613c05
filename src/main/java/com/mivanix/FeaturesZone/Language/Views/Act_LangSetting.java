/*
 * Lists the languages from LangSetting, each under its own name. Tapping one saves its language
 * code and its text and layout direction to Pref, then has ActionManager restart the app.
 */
package com.mivanix.FeaturesZone.Language.Views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// The app's languages; a choice is saved with its direction and the app starts again in it.
public class Act_LangSetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lang_setting);
        List<ObjLanguage> langs = new LangSetting(this).getLangList();
        List<String> names = new ArrayList<>();
        for (ObjLanguage lang : langs) {
            // The name is shown in the language itself, e.g. "de" shows as "Deutsch".
            names.add(new Locale(lang.lang).getDisplayLanguage(new Locale(lang.lang)));
        }
        ListView lst = findViewById(R.id.lst_lang);
        lst.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lst.setOnItemClickListener((parent, view, position, id) -> {
            Locale locale = new Locale(langs.get(position).lang);
            // The direction comes from the locale, so a right-to-left language such as "ar" gives
            // "rtl" and the rest "ltr"; layout and text get the same value.
            String direction = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr";
            Pref pref = new Pref(this);
            pref.SetValue(Pref.Pref_Local, locale.getLanguage());
            pref.SetValue(Pref.Pref_LAYOUT_DIRECTION, direction);
            pref.SetValue(Pref.Pref_TEXT_DIRECTION, direction);
            new ActionManager(this).restartApp();
            // Finishing removes this screen once the restart has been asked for.
            finish();
        });
    }
}
