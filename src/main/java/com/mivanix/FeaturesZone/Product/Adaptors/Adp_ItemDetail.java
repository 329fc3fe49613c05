/*
 * Lists the line items of an order detail, each row showing the product name, formatted price and
 * quantity from an Obj_Factor entry. The caller supplies the row layout, whose views must carry
 * the cell_item_detail ids. When a holder is created, it colours all three texts from a stored hex
 * preference. A static helper also builds rounded, stroked rectangle backgrounds.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.senfsaz.R;

import java.util.List;

public class Adp_ItemDetail extends RecyclerView.Adapter<Adp_ItemDetail.viewholder> {
    private static Typeface TF;
    private Context context;
    private Pref pref;
    private final List<ObjOrder_2Remove.Obj_Factor> lst;
    private final int res;

    public Adp_ItemDetail(Context ct, int layout, List<ObjOrder_2Remove.Obj_Factor> list_item) {
        lst = list_item;
        context = ct;
        res = layout;
        TF = Pref.GetFontApp(ct);
        pref = new Pref(context);
    }

    @Override
    public Adp_ItemDetail.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(res, parent, false);
        return new Adp_ItemDetail.viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Adp_ItemDetail.viewholder holder, final int position) {
        holder.txt_Product.setText(String.valueOf(lst.get(position).get_Name_Product()));
        // Price formatting is delegated to ObjProduct.getFormatedAmount with this context.
        holder.txt_price.setText(ObjProduct.getFormatedAmount(lst.get(position).get_Price(), context));
        holder.txt_count.setText(String.valueOf(lst.get(position).get_quantity()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Builds a rectangle from a stroke width and colour, a corner radius in pixels and a fill
     * colour. For example, (8, 2, Color.GRAY, Color.WHITE) gives a white box with a 2 px grey
     * border and 8 px corners.
     */
    public static GradientDrawable SetStrockRelative(int radius, int strocksize, int ColStrock, int colAll) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strocksize, ColStrock);
        drawable.setCornerRadius(radius);
        drawable.setColor(colAll);

        return drawable;
    }

    /**
     * An inner class, so its constructor can read the adapter's pref instance.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        final TextView txt_Product;
        final TextView txt_price;
        final TextView txt_count;

        viewholder(View itemView) {
            super(itemView);

            txt_Product = itemView.findViewById(R.id.cell_item_detail_txt_nameproduct);
            txt_Product.setTypeface(TF);
            // The preference holds a hex colour without '#', so "000000" becomes "#000000".
            // Color.parseColor throws IllegalArgumentException for a malformed value.
            txt_Product.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_DETAILO_PAYITEM_TEXT", "000000")));

            txt_price = itemView.findViewById(R.id.cell_item_detail_txt_price);
            txt_price.setTypeface(TF);
            txt_price.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_DETAILO_PAYITEM_TEXT", "000000")));

            txt_count = itemView.findViewById(R.id.cell_item_detail_txt_count);
            txt_count.setTypeface(TF);

            txt_count.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
        }
    }
}
