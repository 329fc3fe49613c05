/*
 * Binds strings to rows inflated from the given layout. Each row shows its text and a compound
 * button that is checked when the string is in Selected. The mode only picks which of the row's
 * two button views is used and made visible; callers keep the selection in Selected.
 */
package com.mivanix.FeaturesZone.UserAccount.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

/* The choices of a list dialog, each with a check box (mode "chack_box") or a radio button (mode "radio_button"). */
public class Adp_dropdown extends RecyclerView.Adapter<Adp_dropdown.VH> {
    private final Context context;
    private final int layout;
    private final List<String> lst;
    private final String mode;
    /**
     * Callers change this list; matching is by string equality, so duplicate texts in lst share
     * one checked state.
     */
    public List<String> Selected = new ArrayList<>();

    public Adp_dropdown(Context context, int layout, List<String> lst, String mode) {
        this.context = context;
        this.layout = layout;
        this.lst = lst;
        this.mode = mode;
    }

    public boolean CheckSelect(String item) {
        return Selected.contains(item);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any mode other than "radio_button" uses the check box view.
        return new VH(LayoutInflater.from(context).inflate(layout, parent, false), mode.equals("radio_button"));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.txt.setText(lst.get(position));
        holder.check.setChecked(CheckSelect(lst.get(position)));
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        final TextView txt;
        final CompoundButton check;

        VH(View v, boolean radio) {
            super(v);
            txt = v.findViewById(R.id.cell_dropdown_txt);
            txt.setTypeface(Pref.GetFontApp(v.getContext()));
            // Both button views come from the same layout; only the chosen one is made visible
            // here.
            check = v.findViewById(radio ? R.id.cell_dropdown_rb : R.id.cell_dropdown_chk);
            check.setVisibility(View.VISIBLE);
        }
    }
}
