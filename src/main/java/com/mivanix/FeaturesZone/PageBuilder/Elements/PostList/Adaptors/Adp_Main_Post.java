/*
 * Shows a list of posts in one of four row layouts, picked once when the adapter is built, so
 * every row uses the same layout. onCreateViewHolder inflates the layout for that type and wraps
 * it in the matching holder, and onBindViewHolder sends each holder to its own binder. Each binder
 * sets the title, loads the picture with Glide and tags the clickable layout with the post. The
 * static click listener that every holder shares reads that tag back and opens the post page by
 * its ID. The adapter reads the list it was given directly rather than a copy.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.PostList.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class Adp_Main_Post extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are passed in as cellType, and each one selects a layout and holder pair in
     * onCreateViewHolder.
     */
    public static final int CELL_TYPE_1 = 1;
    public static final int CELL_TYPE_2 = 2;
    public static final int CELL_TYPE_3 = 3;
    public static final int CELL_TYPE_4 = 4;
    private final Context context;
    /**
     * getItemCount and the binders read this list directly, so callers who change it must notify
     * the adapter.
     */
    public List<ObjPost> lst;
    /**
     * This listener is shared by all four holders and only works if the clicked view's tag is an
     * ObjPost, which the binders set on the row's layout.
     */
    public static final View.OnClickListener onItemClick = view -> {

        ObjPost objPost = (ObjPost) view.getTag();
        ActionManager ac = new ActionManager(view.getContext());
        ac.goPostPageWithID(objPost.post_id);
    };
   /**
    * This value is fixed for the adapter's lifetime and getItemViewType returns it for every
    * position.
    */
   private final  int cellType;

    public Adp_Main_Post(Context context, List<ObjPost> lst, int cellType) {
        this.lst = lst;
        this.context=context;
        this.cellType = cellType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType always equals cellType, so only one branch is taken each time; a cellType
        // outside 1 to 4 matches none and falls through to the final return.
        if (viewType == CELL_TYPE_1) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.vh_pbe_post_list_1, parent, false);
            return new VHPostList1(v);
        }
        if (viewType == CELL_TYPE_2) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.vh_pbe_post_list_2, parent, false);
            return new VHPostList2(v);
        }

        if (viewType == CELL_TYPE_3) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.vh_pbe_post_list_3, parent, false);
            return new VHPostList3(v);
        }
        if (viewType == CELL_TYPE_4) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.vh_pbe_post_list_4, parent, false);
            return new VHPostList4(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which binder runs, and because the adapter has only one view
        // type, exactly one of these checks matches.
        if (holder instanceof VHPostList1) {
            bindViewHolder1(position, holder);
        }
        if (holder instanceof VHPostList2) {
            bindViewHolder2(position, holder);
        }
        if (holder instanceof VHPostList3) {
            bindViewHolder3(position, holder);
        }
        if (holder instanceof VHPostList4) {
            bindViewHolder4(position, holder);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // For example, with cellType 3 every row is a VHPostList3 inflated from
        // vh_pbe_post_list_3.
        return cellType;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is created or bound.
        return lst.size();
    }


    /**
     * The picture URL goes through HelperClass.Encode_Url before Glide loads it, and the launcher
     * icon shows until the load finishes. The tag is reset on every bind because holders are
     * recycled, so onItemClick always gets the post now shown.
     */
    private void bindViewHolder1(int pos, RecyclerView.ViewHolder holder) {
        ObjPost m = lst.get(pos);
        VHPostList1 Holder = ((VHPostList1) holder);
        Holder.title.setText(m.getPost_title());
        Glide.with(context)
                .load(HelperClass.Encode_Url(m.getPost_pic()))
                .placeholder(R.drawable.ic_launcher)
                .into(Holder.img);
        Holder.rl.setTag(m);
    }

    /**
     * This works the same as bindViewHolder1 but for layout 2.
     */
    private void bindViewHolder2(int pos, RecyclerView.ViewHolder holder) {
        ObjPost m = lst.get(pos);
        VHPostList2 Holder = ((VHPostList2) holder);
        Holder.title.setText(m.getPost_title());
        Glide.with(context)
                .load(HelperClass.Encode_Url(m.getPost_pic()))
                .placeholder(R.drawable.ic_launcher)
                .into(Holder.img);
        Holder.rl.setTag(m);
    }

    /**
     * This works the same as bindViewHolder1 but for layout 3.
     */
    private void bindViewHolder3(int pos, RecyclerView.ViewHolder holder) {
        ObjPost m = lst.get(pos);
        VHPostList3 Holder = ((VHPostList3) holder);
        Holder.title.setText(m.getPost_title());
        Glide.with(context)
                .load(HelperClass.Encode_Url(m.getPost_pic()))
                .placeholder(R.drawable.ic_launcher)
                .into(Holder.img);
        Holder.rl.setTag(m);
    }

    /**
     * This works the same as bindViewHolder1 but for layout 4.
     */
    private void bindViewHolder4(int pos, RecyclerView.ViewHolder holder) {
        ObjPost m = lst.get(pos);
        VHPostList4 Holder = ((VHPostList4) holder);
        Holder.title.setText(m.getPost_title());
        Glide.with(context)
                .load(HelperClass.Encode_Url(m.getPost_pic()))
                .placeholder(R.drawable.ic_launcher)
                .into(Holder.img);
        Holder.rl.setTag(m);
    }


}
