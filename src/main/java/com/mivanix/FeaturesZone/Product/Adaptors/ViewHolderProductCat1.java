/*
 * Holds the views of a product category cell: title, main container, image and the no-shop-time
 * marker. Each is looked up once when the holder is made.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class ViewHolderProductCat1 extends RecyclerView.ViewHolder {
    final TextView txt;
    final View lnmain, txt_no_shop_time;
    final ImageView img;

    /**
     * Package-private, so only adapters in this package create it.
     */
    ViewHolderProductCat1(View view, Context context) {
        super(view);
        txt = view.findViewById(R.id.viewholder_product_cat_txt);
        // The app font is set once here, not on every bind.
        txt.setTypeface(Pref.GetFontApp(context));
        lnmain = view.findViewById(R.id.viewholder_product_cat_main);
        img = view.findViewById(R.id.viewholder_product_cat_img);
        txt_no_shop_time = view.findViewById(R.id.viewholder_product_cat_no_shop_time);
    }
}
