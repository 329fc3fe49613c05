/*
 * Binds posts to card rows showing an image and a title, with colors, font and text direction
 * taken from stored settings. Styling is done once per holder in the inner viewholder class, which
 * reads the adapter's pref, dir and FontApp fields, so both constructors set those before any
 * holder is created. Each bind stores the ObjPost as the card's tag and hands the card the
 * listener given to the constructor, which can read the post back from the tag.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class AdpPost_one extends RecyclerView.Adapter<AdpPost_one.viewholder> {
    private final List<ObjPost> lst;
    private Typeface FontApp;
    private Context context;
    private Pref pref;
    private MyDirection dir;
    private View.OnClickListener listener;

    /**
     * This constructor leaves listener null, so cards bound through it have no click action.
     */
    public AdpPost_one(Context context, List<ObjPost> lst) {
        this.lst = lst;
        this.context = context;
        this.pref = new Pref(context);
        this.dir = new MyDirection(context);
        FontApp = Pref.GetFontApp(context);
    }

    public AdpPost_one(Context context, List<ObjPost> lst, View.OnClickListener listener) {
        this.lst = lst;
        this.context = context;
        this.pref = new Pref(context);
        this.dir = new MyDirection(context);
        FontApp = Pref.GetFontApp(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_post_one, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        String pic = lst.get(position).getPost_pic();
        // Reset to VISIBLE first because a recycled holder may have been hidden by an earlier
        // failed bind.
        holder.img_content.setVisibility(View.VISIBLE);

        // Only exceptions thrown while building the request are caught here. Failures during
        // Glide's asynchronous load do not reach this catch, so they leave the image visible.
        try {
            Glide
                    .with(context)
                    .load(HelperClass.Encode_Url(pic))
                    .into(holder.img_content);
        } catch (Exception e) {
            holder.img_content.setVisibility(View.GONE);
        }


        holder.PostTitle.setText(lst.get(position).getPost_title());
        holder.background.setTag(lst.get(position));
        holder.background.setOnClickListener(this.listener);

    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        final TextView PostTitle;
        final ImageView img_content;
        final CardView background;

        viewholder(View itemView) {
            super(itemView);
            PostTitle = itemView.findViewById(R.id.list_post_one_title);
            PostTitle.setTextDirection(dir.GetTextDirection());

            img_content = itemView.findViewById(R.id.list_post_one_img);
            background = itemView.findViewById(R.id.background_list_post_one);

            //Set Visual
            background.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_BLOG_SELLOL_BG", "ffffff")));
            // The "#AA" prefix adds an alpha byte to a six-digit value. The default gives
            // #AA820002, a title background at 170 of 255 opacity.
            PostTitle.setBackgroundColor(Color.parseColor("#AA" + pref.GetValue("COLOR_BLOG_HEADER_BG", "820002")));
            PostTitle.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BLOG_HEADER_TXT", "f7f7f7")));
            PostTitle.setTypeface(FontApp);

        }
    }
}
