/*
 * Shows an order's downloadable files as a list of titles, one row per ObjOrderFile, displaying
 * its download_name in the app font. The row layout is fixed to cell_dl_order_files rather than
 * passed in, and the item count is the size of the given list.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderFile;
import com.senfsaz.R;

import java.util.List;

public class Adp_downloadfile extends RecyclerView.Adapter<Adp_downloadfile.viewholder> {
    private final List<ObjOrderFile> lst;
    private final Typeface TF;
    private final int res;
    private final Context context;

    /**
     * Unlike the other order adapters, this one takes no layout parameter; callers supply only the
     * context and the file list.
     */
    public Adp_downloadfile(final Context context, List<ObjOrderFile> lst) {
        this.lst = lst;
        this.context = context;
        this.res =  R.layout.cell_dl_order_files;
        this.TF= Pref.GetFontApp(context);
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View itemView = mInflater.inflate(this.res, parent, false);
        viewholder holder = new viewholder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.txt_title.setText(lst.get(position).download_name);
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
        TextView txt_title;
        viewholder(View mView) {
            super(mView);
            txt_title=mView.findViewById(R.id.cell_dl_order_files_txt_title);
            // The font is set once when the holder is created, so binding only needs to set the
            // title text.
            txt_title.setTypeface(TF);
        }
    }
}
