/*
 * Holds the views of another product category cell style: title, image, main container and the
 * no-shop-time marker. It uses the same view ids as the first style under different field names.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class ViewHolderProductCat2 extends RecyclerView.ViewHolder {
    final TextView ProductTitle;
    final ImageView Img_content;
    final View Rl_Main, txt_no_shop_time;

    ViewHolderProductCat2(View view, Context context) {
        super(view);
        ProductTitle = view.findViewById(R.id.viewholder_product_cat_txt);
        // Only the title gets the app font, once per holder.
        ProductTitle.setTypeface(Pref.GetFontApp(context));
        Img_content = view.findViewById(R.id.viewholder_product_cat_img);
        Rl_Main = view.findViewById(R.id.viewholder_product_cat_main);
        txt_no_shop_time = view.findViewById(R.id.viewholder_product_cat_no_shop_time);
    }
}
