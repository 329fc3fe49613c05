/*
 * Shows posts in a RecyclerView using one of three cell layouts, chosen once for the whole list by
 * the cellType given to the constructor. getItemViewType returns that value for every row,
 * onCreateViewHolder maps it to the matching layout and holder class, and onBindViewHolder picks
 * the bind method by the holder's class. Each bind fills the title, starts an image load with a
 * launcher-icon placeholder and stores the ObjPost as the tag of the holder's clickable layout.
 * The static onItemClick, attached by the holders when they are created, reads that tag and opens
 * the post by its post_id.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class AdpPostListPage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int CELL_TYPE_1 = 1;
    public static final int CELL_TYPE_2 = 2;
    public static final int CELL_TYPE_3 = 3;
    /**
     * Static so the holder classes can attach it in their constructors without an adapter
     * reference. It relies on the tag set by a bind method and uses the view's own context to open
     * the post.
     */
    public static final View.OnClickListener onItemClick = view -> {

        ObjPost item = (ObjPost) view.getTag();
        new ActionManager(view.getContext()).goPostPageWithID(item.post_id);

    };
    private final Context context;
    private final int cellType;
    public List<ObjPost> lst;

    public AdpPostListPage(Context context, List<ObjPost> list, int cellType) {
        this.lst = list;
        this.context = context;
        this.cellType = cellType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only CELL_TYPE_1, CELL_TYPE_2 and CELL_TYPE_3 are mapped to a layout, so cellType has to
        // be one of them.
        if (viewType == CELL_TYPE_1) {
            View v1 = LayoutInflater.from(context)
                    .inflate(R.layout.vh_post_list_page_1, parent, false);
            return new VHPostListPage1(v1);
        } else if (viewType == CELL_TYPE_2) {
            View v2 = LayoutInflater.from(context)
                    .inflate(R.layout.vh_post_list_page_2, parent, false);
            return new VHPostListPage2(v2);
        } else if (viewType == CELL_TYPE_3) {

            View v3 = LayoutInflater.from(context)
                    .inflate(R.layout.vh_post_list_page_3, parent, false);
            return new VHPostListPage3(v3);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // These are separate checks on the holder class. Since the three classes are distinct, at
        // most one bind runs per call.
        if (holder instanceof VHPostListPage1)
            bindViewHolder1(position, holder);
        if (holder instanceof VHPostListPage2)
            bindViewHolder2(position, holder);
        if (holder instanceof VHPostListPage3)
            bindViewHolder3(position, holder);

    }

    @Override
    public int getItemViewType(int position) {
        return cellType;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    private void bindViewHolder1(int position, RecyclerView.ViewHolder holder) {
        ObjPost item = lst.get(position);
        VHPostListPage1 h = (VHPostListPage1) holder;
        h.title.setText(item.getPost_title());
        // Glide loads asynchronously and shows the launcher icon until the image arrives. The URL
        // passes through HelperClass.Encode_Url first.
        Glide.with(context).load(HelperClass.Encode_Url(item.getPost_pic())).placeholder(R.drawable.ic_launcher).into(h.img);
        h.rl.setTag(item);

    }

    private void bindViewHolder2(int position, RecyclerView.ViewHolder holder) {
        ObjPost item = lst.get(position);
        VHPostListPage2 h = (VHPostListPage2) holder;
        h.title.setText(item.getPost_title());
        Glide.with(context).load(HelperClass.Encode_Url(item.getPost_pic())).placeholder(R.drawable.ic_launcher).into(h.img);
        h.rl.setTag(item);
    }

    private void bindViewHolder3(int position, RecyclerView.ViewHolder holder) {
        ObjPost item = lst.get(position);
        VHPostListPage3 h = (VHPostListPage3) holder;
        h.title.setText(item.getPost_title());
        Glide.with(context).load(HelperClass.Encode_Url(item.getPost_pic())).placeholder(R.drawable.ic_launcher).into(h.img);
        h.rl.setTag(item);
    }

}
