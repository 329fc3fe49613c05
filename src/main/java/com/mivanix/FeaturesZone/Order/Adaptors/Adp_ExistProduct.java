/*
 * Fills a RecyclerView with ObjExistProduct entries, each row showing a name, a feature text, a
 * description and an image loaded with Glide, with the text laid out in the direction MyDirection
 * reports.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjExistProduct;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class Adp_ExistProduct extends RecyclerView.Adapter<Adp_ExistProduct.viewholder> {
    private final int res;
    private final List<ObjExistProduct> lst;
    private final Context context;
    /**
     * Static, so all instances share this font and each constructor replaces it.
     */
    private static Typeface TF;
    private final MyDirection dir;

    public Adp_ExistProduct(Context context, int resource_cell_app,
                            List<ObjExistProduct> lst) {
        this.lst = lst;
        this.context = context;
        this.res = resource_cell_app;
        TF = Pref.GetFontApp(context);
        new Pref(context);
        dir = new MyDirection(context);
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(res, parent, false);
        viewholder vholder = new viewholder(itemView);
        return vholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.txt_title.setText(lst.get(position).getName());
        holder.txt_fature.setText(lst.get(position).getFature());
        holder.txt_des.setText(lst.get(position).getDescription());
        // Set visible again on each bind because a recycled holder may still be INVISIBLE from an
        // earlier failed load.
        holder.img.setVisibility(View.VISIBLE);
        try {
            Glide.with(context).load(HelperClass.Encode_Url(lst.get(position).getImage())).into(holder.img);
        } catch (Exception e) {

            // Any exception while encoding the URL or starting the load hides the image with
            // INVISIBLE, which keeps its space so the row layout does not shift.
            holder.img.setVisibility(View.INVISIBLE);
        }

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
     * Looks up the three text views once per created row and applies the app font and text
     * direction there, so binding only sets content.
     */
    public class viewholder extends RecyclerView.ViewHolder {

        final TextView txt_title, txt_fature, txt_des;
        final ImageView img;

        viewholder(View itemView) {
            super(itemView);
            txt_title = itemView
                    .findViewById(R.id.cell_adp_exist_p_txt_name);
            txt_title.setTypeface(TF);
            txt_title.setTextDirection(dir.GetTextDirection());

            txt_fature = itemView
                    .findViewById(R.id.cell_adp_exist_p_txt_feature);
            txt_fature.setTypeface(TF);
            txt_fature.setTextDirection(dir.GetTextDirection());

            txt_des = itemView
                    .findViewById(R.id.cell_adp_exist_p_txt_des);
            txt_des.setTypeface(TF);
            txt_des.setTextDirection(dir.GetTextDirection());

            img = itemView
                    .findViewById(R.id.cell_adp_exist_p_img);

        }
    }

}
