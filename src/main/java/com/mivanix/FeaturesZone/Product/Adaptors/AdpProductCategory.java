/*
 * Adapts a list of product categories to a RecyclerView in one of four cell layouts, chosen once
 * at construction. The chosen type is returned for every position, so onCreateViewHolder inflates
 * the same layout and holder class for all rows. onBindViewHolder then sends each holder to the
 * bind method that matches its class. Each bind method fills the category name and, depending on
 * the cell, an image and an item count. When the order-scheduling feature is enabled, it also
 * shows a label if the category is outside its ordering time. Taps are reported back through
 * OnClickCallback with the row position.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.FeaturesZone.Order.Helper.OrderTimeSchulding;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class AdpProductCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes passed to the constructor, each mapped in onCreateViewHolder to one layout
     * and holder: LINEAR to cat1, GRID to cat2, BIG to cat3, HORIZONTAL to cat4.
     */
    public static final int CELL_GRID = 3001;
    public static final int CELL_LINEAR = 3002;
    public static final int CELL_BIG = 3003;
    public static final int CELL_HORIZONTAL = 3004;
    private Context context;
    private final List<ObjProductCategory> lst;
    private final OnClickCallback onItemClick;
    /**
     * Fixed for the adapter's lifetime, because getItemViewType returns it for every row.
     */
    private int selectedType;

    /**
     * The category list is kept by reference, not copied, so later changes the caller makes to it
     * are what getItemCount and the bind methods read.
     */
    public AdpProductCategory(Context mcontext, int type, List<ObjProductCategory> list_category, OnClickCallback fun) {
        selectedType = type;
        lst = list_category;
        context = mcontext;
        onItemClick = fun;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;
        switch (viewType) {
            case CELL_LINEAR:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.viewholder_product_cat1, viewGroup, false);
                return new ViewHolderProductCat1(itemView,context);
            case CELL_GRID:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.viewholder_product_cat2, viewGroup, false);
                return new ViewHolderProductCat2(itemView,context);
            case CELL_BIG:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.viewholder_product_cat3, viewGroup, false);
                return new ViewHolderProductCat3(itemView,context);
            case CELL_HORIZONTAL:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.viewholder_product_cat4, viewGroup, false);
                return new ViewHolderProductCat4(itemView,context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch is by the holder's runtime class rather than by selectedType, so each holder
        // reaches only the bind method that can cast it.
        if (viewHolder instanceof ViewHolderProductCat1) {
            bindViewHolder1(position, viewHolder);
        } if (viewHolder instanceof ViewHolderProductCat2) {
            bindViewHolder2(position, viewHolder);
        } if (viewHolder instanceof ViewHolderProductCat3) {
            bindViewHolder3(position, viewHolder);
        }
        if (viewHolder instanceof ViewHolderProductCat4) {
            bindViewHolder4(position, viewHolder);
        }
    }


    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same value for every position: for example, an adapter built with CELL_BIG uses
        // viewholder_product_cat3 for all rows.
        return selectedType;
    }


    private void bindViewHolder1(int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        final ViewHolderProductCat1 holder = (ViewHolderProductCat1) viewHolder;
        // The position is stored as a tag on both clickable views so the listeners read it at
        // click time. It is refreshed on every bind because recycled views still carry the tag of
        // their previous row.
        holder.txt.setTag(position);
        holder.lnmain.setTag(position);
        holder.txt.setText(lst.get(position).getName());
        // Reset to visible before loading, since a recycled holder may still have the image hidden
        // from an earlier failed load.
        holder.img.setVisibility(View.VISIBLE);
        // Only when the order-scheduling feature is enabled is the category id checked against its
        // ordering time; a false result shows the out-of-hours label.
        if (FeatureValidation.isValid("F-order-scheduling")) {
            OrderTimeSchulding schuords = new OrderTimeSchulding(context);
            if (!schuords.checkTimebyCat(lst.get(position).getId())) {
                holder.txt_no_shop_time.setVisibility(View.VISIBLE);
            } else {
                holder.txt_no_shop_time.setVisibility(View.GONE);
            }
        }
        try {
            Glide.with(context)
                    .load(HelperClass.Encode_Url(lst.get(position).getImage()))
                    .into(holder.img);
        } catch (Exception ignored) {
            // If building the image request throws, the image is removed from layout (GONE) so the
            // text can take its space.
            holder.img.setVisibility(View.GONE);
        }
        // Both the row container and the title report the same tagged position, so a tap on either
        // one triggers onItemClick.
        holder.lnmain.setOnClickListener(view -> {
            int item = (int) view.getTag();
            onItemClick.onClick(item);
        });
        holder.txt.setOnClickListener(view -> {
            int item = (int) view.getTag();
            onItemClick.onClick(item);
        });
    }

    private void bindViewHolder2(int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        final ViewHolderProductCat2 holder = (ViewHolderProductCat2) viewHolder;
        holder.ProductTitle.setText(lst.get(position).getName());

        if (FeatureValidation.isValid("F-order-scheduling")) {
            OrderTimeSchulding schuords = new OrderTimeSchulding(context);
            if (!schuords.checkTimebyCat(lst.get(position).getId())) {
                holder.txt_no_shop_time.setVisibility(View.VISIBLE);
            } else {
                holder.txt_no_shop_time.setVisibility(View.GONE);
            }
        }

        holder.Img_content.setVisibility(View.VISIBLE);
        try {
            Glide.with(context)
                    .load(HelperClass.Encode_Url(lst.get(position).getImage()))
                    .into(holder.Img_content);
        } catch (Exception ignored) {
            // Here the image becomes INVISIBLE rather than GONE, so it keeps its space in the grid
            // cell.
            holder.Img_content.setVisibility(View.INVISIBLE);
        }
        holder.Rl_Main.setTag(position);
        holder.Rl_Main.setOnClickListener(view -> {
            int item = (int) view.getTag();
            onItemClick.onClick(item);
        });
    }

    private void bindViewHolder3(int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        final ViewHolderProductCat3 holder = (ViewHolderProductCat3) viewHolder;
        holder.txt.setTag(position);
        holder.lnmain.setTag(position);
        holder.txt.setText(lst.get(position).getName());
        holder.img.setVisibility(View.VISIBLE);
        // The count label appears only for a positive count: 12 gives "12 " followed by the
        // localized item word. Zero clears the text, so a recycled holder shows no old count.
        if (lst.get(position).getCount() > 0) {
            holder.txtCount.setText(lst.get(position).getCount() + " " + context.getString(R.string.item));
        } else {
            holder.txtCount.setText("");
        }
        if (FeatureValidation.isValid("F-order-scheduling")) {
            OrderTimeSchulding schuords = new OrderTimeSchulding(context);
            if (!schuords.checkTimebyCat(lst.get(position).getId())) {
                holder.txt_no_shop_time.setVisibility(View.VISIBLE);
            } else {
                holder.txt_no_shop_time.setVisibility(View.GONE);
            }
        } else {
            // This cell type hides the label explicitly when the scheduling feature is off.
            holder.txt_no_shop_time.setVisibility(View.GONE);
        }
        try {
            Glide.with(context)
                    .load(HelperClass.Encode_Url(lst.get(position).getImage()))
                    .into(holder.img);
        } catch (Exception ignored) {
            holder.img.setVisibility(View.GONE);
        }
        holder.lnmain.setOnClickListener(view -> {
            int item = (int) view.getTag();
            onItemClick.onClick(item);
        });
        holder.txt.setOnClickListener(view -> {
            int item = (int) view.getTag();
            onItemClick.onClick(item);
        });
    }

    private void bindViewHolder4(int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        final ViewHolderProductCat4 holder = (ViewHolderProductCat4) viewHolder;
        // The horizontal cell binds only the name, and the title is its only click target.
        holder.txt.setTag(position);
        holder.txt.setText(lst.get(position).getName());
        holder.txt.setOnClickListener(view -> {
            int item = (int) view.getTag();
            onItemClick.onClick(item);
        });
    }

    /**
     * Implemented by the caller to receive the adapter position of the tapped category; the
     * adapter itself only forwards the position.
     */
    public interface OnClickCallback {
        void onClick(int position);
    }
}
