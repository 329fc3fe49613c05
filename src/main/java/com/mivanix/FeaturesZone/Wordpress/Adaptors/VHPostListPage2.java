/*
 * Holds the views of the second post-list cell. It styles the title with the stored action-bar
 * colors and the app font, and attaches the shared post click listener.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHPostListPage2 extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView img;
    public RelativeLayout rl;

    VHPostListPage2(View v) {
        super(v);
        Context context = v.getContext();
        Pref pref = new Pref(context);

        title = v.findViewById(R.id.vh_post_list_page_2_title);
        img = v.findViewById(R.id.vh_post_list_page_2_img);
        rl = v.findViewById(R.id.vh_post_list_page_2_rl);

        title.setTextColor(Color.parseColor("#"+pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        title.setTypeface(Pref.GetFontApp(v.getContext()));
        // The background defaults to #f5363e, and setAlpha(230) then makes it about 90% opaque
        // (230 of 255).
        title.setBackgroundColor(Color.parseColor("#"+pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        title.getBackground().setAlpha(230);

        rl.setOnClickListener(AdpPostListPage.onItemClick);

        // Layout params exist here because the adapter inflates with a parent. The width is forced
        // to MATCH_PARENT whatever the layout file says.
        ViewGroup.LayoutParams lp = rl.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rl.setLayoutParams(lp);
    }
}
