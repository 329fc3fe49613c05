package com.mivanix.Helper.RecyclerItemLestiner;

import android.content.Context;
import android.view.View;

import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;

import java.util.List;

/** Reports a tap on a RecyclerView row of products as onItemClick(row view, adapter position). */
public class RecyclerItemClickListener_Product extends RecyclerItemClickListener {

    public interface OnItemClickListener extends RecyclerItemClickListener.OnItemClickListener {
        void onItemClick(View view, int position, List<ObjProduct> items);
    }

    public RecyclerItemClickListener_Product(Context context, OnItemClickListener listener) {
        super(context, listener);
    }
}
