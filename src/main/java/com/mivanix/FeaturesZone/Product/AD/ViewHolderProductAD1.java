/*
 * Holds the cell_ad image view, looked up once when the holder is created, which Adp_AdBanner
 * loads banner images into.
 */
package com.mivanix.FeaturesZone.Product.AD;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.senfsaz.R;

public class ViewHolderProductAD1 extends RecyclerView.ViewHolder {
    final ImageView img;

    //Initializing
    ViewHolderProductAD1(View view, Context context) {
        super(view);
        img = view.findViewById(R.id.cell_ad_img);
    }

}
