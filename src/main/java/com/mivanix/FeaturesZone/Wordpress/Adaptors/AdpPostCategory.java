/*
 * Lists post categories in a RecyclerView and reports taps back to the caller by position through
 * OnClickCallback. Each bind tags the row, title and indicator with the row's position, and the
 * click lambdas read that tag, so a recycled holder reports the position it was last bound to.
 * Tapping the row or title calls onClick, while tapping the indicator calls onClickShowPost.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPostCategory;
import com.senfsaz.R;

import java.util.List;

public class AdpPostCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ObjPostCategory> lst;
    private final OnClickCallback onItemClick;
    private Context context;
    private int selectedType;

    public AdpPostCategory(Context context, int selectedType, List<ObjPostCategory> catList,
                           OnClickCallback onClick) {
        this.selectedType = selectedType;
        this.lst = catList;
        this.context = context;
        this.onItemClick = onClick;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_cat_post, parent, false);
        return new ViewHolderPostCat1(view, context);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderPostCat1)
            bindViewHolder1(position, holder);

    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Every position reports the same selectedType, so all rows share one recycling pool.
     */
    @Override
    public int getItemViewType(int position) {
        return selectedType;
    }

    private void bindViewHolder1(int position, RecyclerView.ViewHolder holder) {

        ViewHolderPostCat1 h = (ViewHolderPostCat1) holder;
        h.txt.setTag(position);
        h.indicator.setTag(position);
        h.lnmain.setTag(position);
        h.txt.setText(lst.get(position).getName());
        // Listeners are replaced on each bind. They read the tag rather than capturing position,
        // so they use the value from the latest bind.
        h.lnmain.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            onItemClick.onClick(pos);
        });
        h.txt.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            onItemClick.onClick(pos);
        });
        h.indicator.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            onItemClick.onClickShowPost(pos);
        });
    }

    public interface OnClickCallback {
        void onClick(int i);

        void onClickShowPost(int i);
    }
}
