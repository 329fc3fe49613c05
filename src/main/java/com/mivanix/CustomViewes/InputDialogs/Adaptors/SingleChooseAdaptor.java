/*
 * Shows each string of the given list as one row of a RecyclerView. Each holder inflates the
 * single_choose_vh layout and finds its text view once, applying the app font from Pref. On bind,
 * the row's text is set from the list entry at its position.
 */
package com.mivanix.CustomViewes.InputDialogs.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

import java.util.List;

public class SingleChooseAdaptor extends RecyclerView.Adapter<SingleChooseAdaptor.SingleChooseVH> {
    private List<String> lst;
    private Context context;

    public SingleChooseAdaptor(Context context, List<String> lst) {
        this.lst = lst;
        this.context = context;

    }

    @Override
    public SingleChooseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; true would add
        // it to parent twice.
        View v = LayoutInflater.from(context).inflate(R.layout.single_choose_vh, parent, false);
        return new SingleChooseVH(v);
    }

    @Override
    public void onBindViewHolder(SingleChooseVH holder, int position) {
        // position indexes lst directly, so the list must keep the same entries and order while
        // shown unless the adapter is notified.
        holder.txt.setText(lst.get(position));
    }


    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class SingleChooseVH extends RecyclerView.ViewHolder {
        public TextView txt;

        SingleChooseVH(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.single_choose_vh_text);
            // The font is set once per created holder, not on each bind, so recycled rows keep it.
            txt.setTypeface(Pref.GetFontApp(itemView.getContext()));
        }

    }


}
