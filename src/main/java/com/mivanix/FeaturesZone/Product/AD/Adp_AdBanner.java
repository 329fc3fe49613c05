/*
 * Shows each AD_Banner as a cell_ad image, which Glide loads from the banner's getSrc value. The
 * layout is chosen by the type given to the constructor rather than by RecyclerView's viewType, so
 * all cells of one adapter share a layout. AD_VIEW_TYPE1 is the type handled here.
 */
package com.mivanix.FeaturesZone.Product.AD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.senfsaz.R;

import java.util.List;


public class Adp_AdBanner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    //Lists
    private final List<AD_Banner> lst;

    //types
    public int type;
    /**
     * Selects the cell_ad layout held by ViewHolderProductAD1.
     */
    public static final int AD_VIEW_TYPE1 = 1;

    //Initialize
    public Adp_AdBanner(Context context,List<AD_Banner> lst ,  int type) {
        this.lst = lst;
        this.context = context;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == AD_VIEW_TYPE1) {
            // attachToRoot is false because RecyclerView attaches the view itself, while the
            // parent still supplies layout params.
            View view1 = LayoutInflater.from(context).inflate(R.layout.cell_ad, parent, false);
            return new ViewHolderProductAD1(view1, context);
        } else {
            return null;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == AD_VIEW_TYPE1) {
            onBindViewHolderType1(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // One cell for each banner in the list passed in.
        return lst.size();
    }

    //<editor-fold desc="OnBind Type ">
    private void onBindViewHolderType1(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder builds this holder type for AD_VIEW_TYPE1, the
        // same type that routes binding here.
        final ViewHolderProductAD1 holder = (ViewHolderProductAD1) holder1;
        //image
        Glide.with(context).load(lst.get(position).getSrc()).into(holder.img);
    }
    //</editor-fold>
}
