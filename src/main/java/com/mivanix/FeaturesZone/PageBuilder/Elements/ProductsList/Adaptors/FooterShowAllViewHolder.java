/*
 * A RecyclerView holder for a "show all" footer cell: it finds the card, layout and label and
 * gives the label the app font. The one-argument constructor makes a tap on the layout open the
 * product list for the ProductFilter stored as that layout's tag. The sized constructor adds no
 * tap handler and instead sets the layout to the given width and height.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.senfsaz.R;

public class FooterShowAllViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl;
    public TextView txt;
    public CardView cv;
    public ImageView icon;
    public FooterShowAllViewHolder(View v) {
        super(v);
        cv = v.findViewById(R.id.cell_fotter_showall_cv_footer);
        rl = v.findViewById(R.id.cell_fotter_showall_rl_footer);
        txt = v.findViewById(R.id.cell_fotter_showall_txt_all);

        //set typefaces
        Typeface tp = Pref.GetFontApp(v.getContext());
        txt.setTypeface(tp);

        // The filter is read from the tag at tap time, so binding code must set a ProductFilter
        // tag on rl before it is clicked.
        rl.setOnClickListener(v1 -> {
            ProductFilter pFilter = (ProductFilter) v1.getTag();
            new ActionManager(v1.getContext()).goProductList(pFilter);

        });

    }

    public FooterShowAllViewHolder(View v, int itemWidth, int itemHeight) {
        super(v);
        cv = v.findViewById(R.id.cell_fotter_showall_cv_footer);
        rl = v.findViewById(R.id.cell_fotter_showall_rl_footer);
        txt = v.findViewById(R.id.cell_fotter_showall_txt_all);


        //set typefaces
        Typeface tp = Pref.GetFontApp(v.getContext());
        txt.setTypeface(tp);


        // rl must already carry layout params from its inflated layout, or getLayoutParams() has
        // nothing to set.
        rl.getLayoutParams().height = (itemHeight);
        rl.getLayoutParams().width = (itemWidth);


    }
}
