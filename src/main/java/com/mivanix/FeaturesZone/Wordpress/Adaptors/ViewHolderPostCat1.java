/*
 * Holds and styles one category row for AdpPostCategory. The title and indicator get the app font,
 * the title follows the text and layout direction from MyDirection, and the row background and
 * title color come from stored settings via App_Setting.GetColor. The row, title and indicator are
 * the views the adapter tags and attaches clicks to.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

public class ViewHolderPostCat1 extends RecyclerView.ViewHolder {
    final TextView txt, indicator;
    final RelativeLayout lnmain;

    ViewHolderPostCat1(View view, Context context) {
        super(view);
        MyDirection dir = new MyDirection(context);
        Typeface FontApp = Pref.GetFontApp(context);
        final App_Setting mApp_Setting = new App_Setting(context);
        txt = view.findViewById(R.id.textView_cat_title);
        txt.setTypeface(FontApp);
        txt.setTextDirection(dir.GetTextDirection());
        txt.setLayoutDirection(dir.GetLayoutDirection());
        indicator = view.findViewById(R.id.textView_indicator);
        indicator.setTypeface(FontApp);

        lnmain = view.findViewById(R.id.cell_cat_main);
        // The hex values ffffff and 000000 are passed as fallbacks for when no color is stored
        // under these keys.
        lnmain.setBackgroundColor(mApp_Setting.GetColor("COLOR_CELL_CAT_BG", "ffffff"));
        txt.setTextColor(mApp_Setting.GetColor("COLOR_CELL_CAT_TXT", "000000"));


    }
}
