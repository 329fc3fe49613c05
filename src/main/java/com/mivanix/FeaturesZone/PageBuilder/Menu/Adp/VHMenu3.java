/*
 * Holds the views of a type-3 menu cell, whose title is a VerticalTextView. It styles that title
 * with the preference colour and the app font in normal style.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Adp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.VerticalTextView;
import com.senfsaz.R;

class VHMenu3 extends RecyclerView.ViewHolder {


    final ImageView img_menu;
    final VerticalTextView txt_menu;
    final LinearLayout ll_sep;
    final LinearLayout rl_contianer;
    VHMenu3(View view) {
        super(view);

        // A single Pref instance is created and used for the colour lookup below.
        Pref pref = new Pref(view.getContext());
        img_menu = view.findViewById(R.id.cell_menu_item_type3_img);
        txt_menu = view.findViewById(R.id.cell_menu_item_type3_txt);
        ll_sep = view.findViewById(R.id.cell_menu_item_type3_ll_seprator);
        rl_contianer = view.findViewById(R.id.cell_menu_item_type3_rl_container);
        // The stored hex digits get a '#' prefix before parsing. With no stored value, the default
        // "000000" makes the text black.
        txt_menu.setTextColor(Color.parseColor("#" + (pref.GetValue("COLOR_MENU_TEXT", "000000"))));
        txt_menu.setTypeface(Pref.GetFontApp(view.getContext()),Typeface.NORMAL);


    }
}
