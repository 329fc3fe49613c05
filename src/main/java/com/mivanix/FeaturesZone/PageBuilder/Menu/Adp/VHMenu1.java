/*
 * Holds the views of a type-1 menu cell, found by id once when the holder is created. It also
 * styles the title with the app font and the menu text colour from preferences, so binding only
 * sets content and visibility.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Adp;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHMenu1 extends RecyclerView.ViewHolder {


    final TextView txt_menu;
    final ImageView img_menu;
    final LinearLayout ll_sep;
    final LinearLayout rl_contianer;

    VHMenu1(View view) {
        super(view);
        txt_menu = view.findViewById(R.id.cell_item_txt);
        txt_menu.setTypeface(Pref.GetFontApp(view.getContext()));
        // The preference stores hex digits without '#'. The default "000000" gives black.
        txt_menu.setTextColor(Color.parseColor("#" +
                (new Pref(view.getContext())).GetValue("COLOR_MENU_TEXT", "000000")));

        img_menu = view.findViewById(R.id.cell_item_img);
        ll_sep = view.findViewById(R.id.menu_ll_seprator);
        rl_contianer = view.findViewById(R.id.menu_rl_container);

    }
}
