/*
 * Binds shipping methods into radio-button rows labelled from each item's label. The rows reuse
 * the payment-method cell ids, so the layout passed as res must contain those views. The checked
 * row is the one whose adapter position equals the public selected index. The icon view is always
 * hidden, so shipping rows show text only.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderShippingMethod;
import com.rey.material.widget.RadioButton;
import com.senfsaz.R;

import java.util.List;

public class Adp_ShipingLine extends RecyclerView.Adapter<Adp_ShipingLine.viewholder> {

    /**
     * A position index, not an id: -1 checks no row, and after the list changes the value refers
     * to whatever item sits at that position.
     */
    public int selected = -1;
    private final List<ObjOrderShippingMethod> lst;
    private final int res;
    private final Context context;
    /**
     * Static and shared by all instances; each constructor call replaces it.
     */
    private static Typeface TF;

    public Adp_ShipingLine(Context context, int res, List<ObjOrderShippingMethod> lst) {
        this.lst = lst;
        this.context = context;
        this.res = res;
        this.TF= Pref.GetFontApp(context);
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View itemView = mInflater.inflate(this.res, parent, false);
        viewholder holder = new viewholder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.mItem = lst.get(position);
        holder.rd.setText(lst.get(position).label);
        holder.rd.setChecked(this.selected==position);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return this.lst.size();
    }


    public class viewholder extends RecyclerView.ViewHolder {
        final View mView;
        final RadioButton rd;
        final ImageView img;
        Object mItem;
        viewholder(View mView) {
            super(mView);
            this.mView = mView;
            rd = mView.findViewById(R.id.cell_adp_paymethod_rd);
            img = mView.findViewById(R.id.cell_adp_paymethod_img);
            rd.setTypeface(TF);
            // Hidden once when the holder is created and never shown again by binding.
            img.setVisibility(View.GONE);
        }
    }
}
