/*
 * Holds the views of the third post-list cell. The title uses the app font in bold, and the
 * clickable layout gets the shared AdpPostListPage.onItemClick listener, which opens the post
 * tagged on it at bind time.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHPostListPage3 extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView img;
    public RelativeLayout rl;

    VHPostListPage3(View v) {
        super(v);
        Context context = v.getContext();
        Pref pref = new Pref(context);

        title = v.findViewById(R.id.vh_post_list_page_3_title);
        img = v.findViewById(R.id.vh_post_list_page_3_img);
        rl = v.findViewById(R.id.vh_post_list_page_3_rl);

        // The two-argument setTypeface applies bold on top of the app font.
        title.setTypeface(Pref.GetFontApp(v.getContext()), Typeface.BOLD);
        rl.setOnClickListener(AdpPostListPage.onItemClick);
    }
}
