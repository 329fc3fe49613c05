/*
 * Lists State rows through the shared Adp_dropdown.VH in radio mode, checking only the row at
 * sel_pos. The constructor finds that position by comparing the given name with each state's name.
 */
package com.mivanix.FeaturesZone.UserAccount.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.DB.State;

import java.util.List;

/* The states of a list dialog, the selected one (sel_pos, -1 = none) with its radio button on. */
public class Adp_state extends RecyclerView.Adapter<Adp_dropdown.VH> {
    private final Context context;
    private final int layout;
    private final List<State> lst;
    public int sel_pos = -1;
    public String selecte_Name;

    public Adp_state(Context context, int layout, List<State> lst, String selected) {
        this.context = context;
        this.layout = layout;
        this.lst = lst;
        selecte_Name = selected;
        // The loop has no break, so when several states share the name the last match wins. With
        // no match, sel_pos stays -1 and no row is checked.
        for (int i = 0; i < lst.size(); i++)
            if (lst.get(i).Get_Name().equals(selected))
                sel_pos = i;
    }

    @Override
    public Adp_dropdown.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Adp_dropdown.VH(LayoutInflater.from(context).inflate(layout, parent, false), true);
    }

    @Override
    public void onBindViewHolder(Adp_dropdown.VH holder, int position) {
        holder.txt.setText(lst.get(position).Get_Name());
        holder.check.setChecked(position == sel_pos);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }
}
