/*
 * Binds a list of payment methods into rows, each with a radio button showing the method title and
 * an optional icon loaded by Glide. A row is checked when its item id matches the public selected
 * string, so the code that owns the adapter sets selected and rebinds to move the check. Each
 * radio button takes its text and layout direction from MyDirection and its font from the app font
 * in Pref.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderPaymentMethod;
import com.mivanix.Helper.HelperClass;
import com.rey.material.widget.RadioButton;
import com.senfsaz.R;

import java.util.List;

public class Adp_PayMethod extends RecyclerView.Adapter<Adp_PayMethod.viewholder> {

    /**
     * Id of the checked method, compared after trimming both sides; the default "-1" checks no row
     * unless some item's id is also "-1".
     */
    public String selected = "-1";
    private final List<ObjOrderPaymentMethod> lst;
    private final int res;
    private final Context context;
    /**
     * Static, so all adapter instances share one font and each constructor call replaces it with
     * the current app font.
     */
    private static Typeface TF;
    private final MyDirection dir;

    public Adp_PayMethod(Context context, int res, List<ObjOrderPaymentMethod> lst) {
        this.lst = lst;
        this.context = context;
        this.res = res;
        this.TF= Pref.GetFontApp(context);
        Pref m=new Pref(context);
        this.dir =new MyDirection(context);
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View itemView = mInflater.inflate(this.res, parent, false);
        viewholder holder = new viewholder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.rd.setText(lst.get(position).title);
        holder.rd.setChecked(this.selected.trim().equals(lst.get(position).id.trim()));
        // Reset to visible on every bind because a recycled holder may still be hidden from an
        // earlier row that had no icon.
        holder.img.setVisibility(View.VISIBLE);

        // A null or empty icon, or any exception thrown while starting the Glide load, hides the
        // image instead of leaving a stale one.
        try {
            if(lst.get(position).icon!=null && !lst.get(position).icon.equals("")) {
                Glide.with(this.context).load(HelperClass.Encode_Url(lst.get(position).icon)).into(holder.img);
            }
            else { holder.img.setVisibility(View.GONE); }
        }catch (Exception e){holder.img.setVisibility(View.GONE);}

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
        final RadioButton rd;
        final ImageView img;

        viewholder(View mView) {
            super(mView);
            rd = mView.findViewById(R.id.cell_adp_paymethod_rd);
            rd.setTextDirection(dir.GetTextDirection());
            rd.setLayoutDirection(dir.GetLayoutDirection());
            img = mView.findViewById(R.id.cell_adp_paymethod_img);
             rd.setTypeface(TF);

        }
    }
}
