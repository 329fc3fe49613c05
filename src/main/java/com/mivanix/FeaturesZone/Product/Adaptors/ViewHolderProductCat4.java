/*
 * Holds a text-only product category cell: just the title view, set to the app font once.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class ViewHolderProductCat4 extends RecyclerView.ViewHolder {
    final TextView txt;

    ViewHolderProductCat4(View view, Context context) {
        super(view);
        txt = view.findViewById(R.id.viewholder_product_cat_txt);
        txt.setTypeface(Pref.GetFontApp(context));
    }
}
