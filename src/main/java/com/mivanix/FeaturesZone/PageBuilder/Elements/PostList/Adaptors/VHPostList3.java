/*
 * Holds the views of the third post-row layout and styles its title as a coloured bar: the text
 * and background colours come from stored preferences, with hex defaults, and the background is
 * made slightly transparent.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.PostList.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHPostList3 extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView img;
    public RelativeLayout rl;


    VHPostList3(View v) {

        super(v);
        Context context = v.getContext();
        Pref pf = new Pref(context);
        title = v.findViewById(R.id.vh_post_list_3_title);
        img = v.findViewById(R.id.vh_post_list_3_img);
        rl = v.findViewById(R.id.vh_post_list_3_rl);



        // The stored value is a hex string with no leading #, so the # is added before
        // Color.parseColor; if nothing is stored, "ffffff" gives white text.
        title.setTextColor(Color.parseColor("#" + pf.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setTypeface(Pref.GetFontApp(v.getContext()));
        title.setBackgroundColor(Color.parseColor("#" + pf.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        // The alpha is 230 out of 255, which is about 90% opaque, so the picture behind shows
        // faintly. This has to come after setBackgroundColor, which is what creates the background
        // drawable.
        title.getBackground().setAlpha(230);

        rl.setOnClickListener(Adp_Main_Post.onItemClick);
    }
}
