/*
 * Supplies the thumbnail strip for a list of image URL strings. Each row inflates list_gallery,
 * keeps its ImageView in a ViewHolder stored as the view's tag, and has Glide load the entry at
 * that position after passing it through HelperClass.Encode_Url. The list is kept as given, not
 * copied, so its size sets the row count.
 */
package com.mivanix.FeaturesZone.PictureGallery.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class AdpGallery extends BaseAdapter {


    private final Context context;
    //Lists
    private final List<String> images;
    private final LayoutInflater inflater;


    public AdpGallery(Context context, List<String> images) {
        this.context = context;
        this.images = images;

        App_Setting setting = new App_Setting(new Pref(context).GetValue("pref_jsonsetting", ""));

        //Initialize inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the list given to the constructor, so an empty list gives an empty
        // strip.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the URL, the same value getItemId gives.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so the lookup by id runs once per
        // inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_gallery, null);

            // Locate the ImageView in list_gallery.xml
            holder = new ViewHolder();
            holder.img_gallery = convertView.findViewById(R.id.gallery_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is reset first because a recycled view may have been hidden by an earlier
        // failed load.
        holder.img_gallery.setVisibility(View.VISIBLE);
        try {
            Glide.with(context)
                    .load(HelperClass.Encode_Url(images.get(position)))
                    .into(holder.img_gallery);
        } catch (Exception e) {
            // If building or starting the load throws, the slot keeps its place in the strip but
            // shows nothing.
            holder.img_gallery.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * Holds the ImageView so findViewById is not repeated on every bind.
     */
    static class ViewHolder {
        ImageView img_gallery;
    }
}
