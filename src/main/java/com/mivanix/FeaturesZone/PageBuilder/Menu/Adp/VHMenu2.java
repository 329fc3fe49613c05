/*
 * Holds the views of a type-2 menu cell, looked up by ids with the cell_menu_item_type2 prefix.
 * Unlike the other holders, its container is a RelativeLayout.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Adp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHMenu2 extends RecyclerView.ViewHolder {


    final ImageView img_menu;
    final TextView txt_menu;
    final LinearLayout ll_sep;
    final RelativeLayout rl_contianer;
    VHMenu2(View view) {
        super(view);
        img_menu = view.findViewById(R.id.cell_menu_item_type2_img);
        txt_menu = view.findViewById(R.id.cell_menu_item_type2_txt);
        ll_sep = view.findViewById(R.id.cell_menu_item_type2_ll_seprator);
        rl_contianer = view.findViewById(R.id.cell_menu_item_type2_rl_container);
        // Colour comes from the COLOR_MENU_TEXT preference with '#' added in front, the same as in
        // the other holders. The app font is applied in normal style.
        txt_menu.setTextColor(Color.parseColor("#" + (new Pref(view.getContext())).GetValue("COLOR_MENU_TEXT", "000000")));
        txt_menu.setTypeface(Pref.GetFontApp(view.getContext()),Typeface.NORMAL);


    }
}
