/*
 * Fills the order history list with one row per order: the order number, the creation date in the
 * format of the current language's calendar, a status word colored by status, and the formatted
 * total. getView reuses the given convertView and its tagged ViewHolder, so view lookups, font and
 * text direction are applied only when a row is first inflated. All value setting runs inside one
 * try block, so an exception on any field is printed and the row is returned as it stands at that
 * point.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.senfsaz.R;

import java.util.List;

public class Adp_Order extends ArrayAdapter<ObjOrder_2Remove> {
    private final List<ObjOrder_2Remove> lst;
    private final LayoutInflater linf;
    private final Context mycontext;
    private final Typeface TF;
    private final Pref pref;
    private final MyDirection dir;

    /**
     * The resourcecell id is passed only to ArrayAdapter; getView inflates cell_history_order
     * itself.
     */
    public Adp_Order(Context context, int resourcecell, List<ObjOrder_2Remove> lst) {
        super(context, resourcecell, lst);
        this.lst = lst;
        linf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mycontext = context;
        this.TF = Pref.GetFontApp(context);
        pref = new Pref(context);
        dir = new MyDirection(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowview = convertView;
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // ViewHolder is stored as the tag that the else branch reads back.
        if (rowview == null) {
            holder = new ViewHolder();
            rowview = linf.inflate(R.layout.cell_history_order, null);
            holder.txt_billid = rowview
                    .findViewById(R.id.cell_history_order_txt_valfactor);
            holder.txt_billid.setTypeface(TF);
            holder.txt_billid.setTextDirection(dir.GetTextDirection());

            holder.txt_date = rowview
                    .findViewById(R.id.cell_history_order_txt_valdate);
            holder.txt_date.setTypeface(TF);
            holder.txt_date.setTextDirection(dir.GetTextDirection());


            holder.txt_state = rowview
                    .findViewById(R.id.cell_history_order_txt_state);
            holder.txt_state.setTypeface(TF);
            holder.txt_state.setTextDirection(dir.GetTextDirection());


            holder.txt_stateval = rowview
                    .findViewById(R.id.cell_history_order_txt_valstate);
            holder.txt_stateval.setTypeface(TF);
            holder.txt_stateval.setTextDirection(dir.GetTextDirection());


            holder.txt_price = rowview
                    .findViewById(R.id.cell_history_order_txt_price);
            holder.txt_price.setTypeface(TF);
            holder.txt_price.setTextDirection(dir.GetTextDirection());

            holder.txt_priceval = rowview
                    .findViewById(R.id.cell_history_order_txt_valprice);
            holder.txt_priceval.setTypeface(TF);
            holder.txt_priceval.setTextDirection(dir.GetTextDirection());

            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }
        try {
            // The label and id are joined with no separator, so the order_number text is followed
            // directly by an id such as 152.
            holder.txt_billid
                    .setText(String.format("%s%s", mycontext.getResources().getString(R.string.order_number),
                            lst.get(position).GetId()));



            // Lunar and solar calendars both use the short date format, and only gregorian uses
            // getGregorainDate; a calendar type with no case here leaves the date text unchanged.
            switch (new LangSetting(mycontext).getCurrentLang().getCalendarType()) {
                case LUNAR:
                    // The stored value is multiplied by 1000L before formatting, so 1700000000
                    // becomes 1700000000000, and the long literal keeps the product in long
                    // arithmetic.
                    holder.txt_date
                            .setText(String.format("%s", ObjOrder_2Remove.getShortDate(lst.get(position).Get_DateCreated() * 1000L)));
                    break;
                case SOLAR:
                    holder.txt_date
                            .setText(String.format("%s", ObjOrder_2Remove.getShortDate(lst.get(position).Get_DateCreated() * 1000L)));
                    break;
                case GREGORIAN:
                    holder.txt_date
                            .setText(String.format("%s", ObjOrder_2Remove.getGregorainDate(lst.get(position).Get_DateCreated() * 1000L)));
                    break;
            }
            // Each known status sets both the value color and the label color. Completed and
            // processing use green for both. Pending pairs the action bar color on the value with
            // a light red label. On-hold, cancelled, refunded and failed use the action bar color
            // for both. Colors are set on every bind so a reused row does not keep the previous
            // order's colors.
            if (lst.get(position).Get_Status().equals("completed")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "completed")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_btn_green));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_btn_green));
            } else if (lst.get(position).Get_Status().equals("pending")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "pending")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(android.R.color.holo_red_light));
            } else if (lst.get(position).Get_Status().equals("processing")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "processing")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_btn_green));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_btn_green));
            } else if (lst.get(position).Get_Status().equals("on-hold")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "on-hold")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
            } else if (lst.get(position).Get_Status().equals("cancelled")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "cancelled")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
            } else if (lst.get(position).Get_Status().equals("refunded")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "refunded")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
            } else if (lst.get(position).Get_Status().equals("failed")) {
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, "failed")));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
            } else {
                // A status that matches none of the seven known strings is passed to GetState
                // unchanged and colored like the other non-green states.
                holder.txt_stateval
                        .setText(String.format("%s", ObjOrder_2Remove.GetState(mycontext, lst.get(position).Get_Status())));
                holder.txt_stateval.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
                holder.txt_state.setTextColor(mycontext.getResources().getColor(R.color.color_actionbar));
            }


            // The total is formatted by the same ObjProduct helper the basket uses for its prices.
            holder.txt_priceval
                    .setText(ObjProduct.getFormatedAmount(lst.get(position).Get_Total(), mycontext));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowview;
    }

    /**
     * Caches the six text views of one row so a reused row skips findViewById.
     */
    static class ViewHolder {
        TextView txt_billid;
        TextView txt_date;
        TextView txt_state;
        TextView txt_stateval;
        TextView txt_price;
        TextView txt_priceval;

    }
}
