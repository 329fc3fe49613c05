/*
 * RecyclerView adapter that shows wallet transactions, one row per ObjWalletTransaction in the
 * list given to the constructor. The constructor loads the app font into a static field and sets
 * up a MyDirection, and each viewholder applies both to its seven text views once, when it is
 * created. onBindViewHolder picks labels and a green or action-bar text color by whether the type
 * is "credit". It formats the date by the "calendar" preference and shows amount and balance
 * rounded, with a unit suffix. The list is held by reference, so changes to it show after a notify
 * call.
 */
package com.mivanix.FeaturesZone.Wallet.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Wallet.Objects.ObjWalletTransaction;
import com.senfsaz.R;

import java.util.List;

/**
 * نمایش هر تراکنش کاربر جداگانه
 */

public class Adp_Wallet extends RecyclerView.Adapter<Adp_Wallet.viewholder> {
    private final List<ObjWalletTransaction> lst;
    /**
     * Layout resource inflated for every row; it must contain all seven cell_wallet ids the
     * viewholder looks up.
     */
    private final int res;
    private final Context context;
    private final MyDirection dir;
    /**
     * Static, so each new adapter replaces the font used by the viewholders of every instance.
     */
    private static Typeface TF;
    private final Pref pref;

    public Adp_Wallet(Context context, int resource, List<ObjWalletTransaction> objects) {
        lst = objects;
        this.res = resource;
        this.context = context;
        pref = new Pref(context);
        TF = Pref.GetFontApp(context);
        App_Setting app_setting = new App_Setting(
                pref.GetValue("pref_jsonsetting", ""));
        dir = new MyDirection(context);
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, since RecyclerView attaches rows itself.
        View v = LayoutInflater.from(context)
                .inflate(res, parent, false);
        viewholder myViewHolder = new viewholder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        String sample = context.getResources().getString(R.string.transaction_type);
        String type_label;
        String amount_label = context.getResources().getString(R.string.price_);
        // Only a type of exactly "credit" after trimming counts as a deposit. Any other value,
        // including a different letter case, is shown as a withdrawal, and a null type throws
        // here.
        if (lst.get(position).type.trim().equals("credit")) {

            // The transaction_type and price_ templates each hold a "#" that is replaced by the
            // deposit or withdraw word.
            type_label = sample.replace("#", context.getResources().getString(R.string.deposit));
            amount_label = amount_label.replace("#", context.getResources().getString(R.string.deposit));
            // Colors are set in both branches for every view because rows are recycled and would
            // otherwise keep an earlier row's color.
            holder.txt_type.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.txt_date.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.txt_pwallet.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.txt_val_pwallet.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.txt_stock.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.val_stock.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.val_des.setTextColor(context.getResources().getColor(R.color.color_btn_green));
        } else {
            type_label = sample.replace("#", context.getResources().getString(R.string.withdraw));
            amount_label = amount_label.replace("#", context.getResources().getString(R.string.withdraw));
            holder.txt_type.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.txt_date.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.txt_pwallet.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.txt_val_pwallet.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.txt_stock.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.val_stock.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.val_des.setTextColor(context.getResources().getColor(R.color.color_actionbar));
        }

        {
            holder.txt_pwallet.setText(amount_label);
            holder.txt_type.setText(type_label);
            String Calendar = pref.GetValue("calendar", "");
            // An empty stored value triggers a second lookup with "solar" as fallback. Only
            // "solar" uses the short solar date; any other value uses the Gregorian format.
            String str_calendar = Calendar.equals("") ? pref.GetValue("calendar", "solar") : Calendar;
            if (str_calendar.equals("solar")) {
                holder.txt_date.setText(String.format("%s", ObjOrder_2Remove.getShortDate(lst.get(position).date)));
            } else {
                String sample_date = ObjOrder_2Remove.getDate_Gregorain(lst.get(position).date);
                holder.txt_date.setText(String.format("%s ", sample_date));
            }
            try {
                // The amount is parsed as a double and rounded to the nearest whole number, so
                // "1500.6" shows as 1501. If parsing fails, the raw text is shown instead. Either
                // way the DEFAULT_UNIT_APP suffix follows.
                holder.txt_val_pwallet.setText(String.format("%s%s", Math.round(Double.valueOf(lst.get(position).amount)), pref.GetValue("DEFAULT_UNIT_APP", " تومان")));
            } catch (Exception ex) {
                holder.txt_val_pwallet.setText(String.format("%s%s", lst.get(position).amount, pref.GetValue("DEFAULT_UNIT_APP", " تومان")));
            }
            try {
                // The balance uses the same rounding and fallback as the amount.
                holder.val_stock.setText(String.format("%s%s", Math.round(Double.valueOf(lst.get(position).balance)), pref.GetValue("DEFAULT_UNIT_APP", " تومان")));
            } catch (Exception ex) {
                holder.val_stock.setText(String.format("%s%s", lst.get(position).balance, pref.GetValue("DEFAULT_UNIT_APP", " تومان")));
            }
            // The description label and the transaction details go on separate lines.
            holder.val_des.setText(String.format("%s\n%s", context.getResources().getString(R.string.description), lst.get(position).details));
            holder.txt_stock.setText(context.getResources().getString(R.string.wallet_amount));

        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Reads the current list size on each call.
        return lst.size();
    }

    /**
     * Looks up each text view once and sets its font and text direction, so onBindViewHolder only
     * changes text and color.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        final TextView txt_type;
        final TextView txt_date;
        final TextView txt_pwallet;
        final TextView txt_val_pwallet;
        final TextView txt_stock;
        final TextView val_stock;
        final TextView val_des;

        viewholder(View view) {
            super(view);
            txt_type = view.findViewById(R.id.cell_wallet_txt_type);
            txt_type.setTypeface(TF);
            txt_type.setTextDirection(dir.GetTextDirection());

            txt_date = view.findViewById(R.id.cell_wallet_txt_date);
            txt_date.setTypeface(TF);
            txt_date.setTextDirection(dir.GetTextDirection());

            txt_pwallet = view.findViewById(R.id.cell_wallet_txt_pwallet);
            txt_pwallet.setTypeface(TF);
            txt_pwallet.setTextDirection(dir.GetTextDirection());

            txt_val_pwallet = view.findViewById(R.id.cell_wallet_txt_val_pwallet);
            txt_val_pwallet.setTypeface(TF);
            txt_val_pwallet.setTextDirection(dir.GetTextDirection());

            txt_stock = view.findViewById(R.id.cell_wallet_txt_stock);
            txt_stock.setTypeface(TF);
            txt_stock.setTextDirection(dir.GetTextDirection());

            val_stock = view.findViewById(R.id.cell_wallet_txt_val_stock);
            val_stock.setTypeface(TF);
            val_stock.setTextDirection(dir.GetTextDirection());

            val_des = view.findViewById(R.id.cell_wallet_txt_des);
            val_des.setTypeface(TF);
            val_des.setTextDirection(dir.GetTextDirection());
        }
    }
}
