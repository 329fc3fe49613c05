/*
 * Shows product category names as buttons in a RecyclerView, using the vh_buttons_list_1 layout
 * for every row. The text colour comes from a colour string given to the constructor. The app font
 * is applied once per holder when it is created.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.senfsaz.R;

import java.util.List;

public class Adp_listCatVendor_Horiz extends RecyclerView.Adapter<Adp_listCatVendor_Horiz.ViewHolder> {
    private final List<ObjProductCategory> mValues;
    private final String bg_color,txt_color;
    private final Typeface TF;


    /**
     * Takes a raw List, so element types are not checked here; onBindViewHolder only fills rows
     * whose element is an ObjProductCategory.
     */
    public Adp_listCatVendor_Horiz(List items, Context context, String bg_color, String txt_color) {
        mValues = items;
        this.bg_color=bg_color;
        this.txt_color=txt_color;
        TF = Pref.GetFontApp(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_buttons_list_1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        if (holder.mItem instanceof ObjProductCategory) {
            ObjProductCategory item = (ObjProductCategory) holder.mItem;
            holder.title.setText(item.getName());
            // Color.parseColor needs a form such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise; the string is parsed again on every bind.
            holder.title.setTextColor(Color.parseColor(txt_color));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });





        }

    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView title;
        /**
         * Held as Object and cast only after the instanceof check in onBindViewHolder.
         */
        Object mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.viewholder_pbe_button_slide_1_title);
            title.setTypeface(TF);
        }
    }

}
