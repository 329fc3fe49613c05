/*
 * Holds the views of a product category cell that also shows a count: title, count, main
 * container, image and the no-shop-time marker. Each is looked up once per holder.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class ViewHolderProductCat3 extends RecyclerView.ViewHolder {
    final TextView txt, txtCount;
    final View lnmain, txt_no_shop_time;
    final ImageView img;

    ViewHolderProductCat3(View view, Context context) {
        super(view);
        txt = view.findViewById(R.id.viewholder_product_cat_txt);
        // Only the title gets the app font; the count keeps its layout font.
        txt.setTypeface(Pref.GetFontApp(context));
        txtCount = view.findViewById(R.id.viewholder_product_cat_count);
        lnmain = view.findViewById(R.id.viewholder_product_cat_main);
        img = view.findViewById(R.id.viewholder_product_cat_img);
        txt_no_shop_time = view.findViewById(R.id.viewholder_product_cat_no_shop_time);
    }
}
