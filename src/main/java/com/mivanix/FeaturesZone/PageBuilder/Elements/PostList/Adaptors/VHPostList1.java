/*
 * Holds the views of the first post-row layout: it looks up the title, image and clickable layout
 * by ID, gives the title the app font, and attaches the adapter's shared click listener.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.PostList.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHPostList1 extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView img;
    public RelativeLayout rl;


    VHPostList1(View v) {

        super(v);
        Context context = v.getContext();
        new Pref(context);
        title = v.findViewById(R.id.vh_post_list_1_title);
        img = v.findViewById(R.id.vh_post_list_1_img);
        rl = v.findViewById(R.id.vh_post_list_1_rl);




        title.setTypeface(Pref.GetFontApp(v.getContext()));

        // The listener is attached once here, and the post it opens comes from the tag the adapter
        // sets on each bind.
        rl.setOnClickListener(Adp_Main_Post.onItemClick);
    }
}
