/*
 * Lets the user pick one State from a list inside a DialogFragment and returns it through ondo.
 * The list and the initial selection go to Adp_state. On each tap this class overwrites the
 * adapter's sel_pos and selecte_Name fields, and OK later reads sel_pos to find the chosen State.
 * Cancel cancels the dialog and calls Click_Cancle. onStart makes the window full width with
 * wrapped height.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.DB.State;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Adaptors.Adp_state;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class Dlg_Fragment_State extends DialogFragment {
    private final Context context;
    private final String title;
    private final String str_ok;
    private final String str_cancle;
    private final ondo ondo;
    /**
     * Initial selection handed unchanged to Adp_state; this class does not read it anywhere else.
     */
    private final String selected;
    private List<State> lststate = new ArrayList<>();
    private Adp_state Adp;

    @SuppressLint("ValidFragment")
    public Dlg_Fragment_State(Context context, String title, String str_ok, String str_cancle, List<State> lststate,
                              ondo ondo, String selected) {
        this.context = context;
        this.title = title;
        this.str_ok = str_ok;
        this.str_cancle = str_cancle;
        this.ondo = ondo;
        this.lststate = lststate;
        this.selected = selected;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_dropdown, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        MyDirection dir = new MyDirection(context);

        Typeface TF = Pref.GetFontApp(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.frg_dropdown_recy);
        recyclerView.setLayoutDirection(dir.GetLayoutDirection());
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        Adp = new Adp_state(context, R.layout.cell_dropdown, lststate, selected);
        recyclerView.setAdapter(Adp);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap records both the position and that State's name in the adapter, then
                // redraws every row.
                Adp.sel_pos = position;
                Adp.selecte_Name = lststate.get(position).Get_Name();
                Adp.notifyDataSetChanged();
            }
        }));

        TextView txttible = view.findViewById(R.id.frg_dropdown_title);
        txttible.setTypeface(TF);
        txttible.setText(title);
        txttible.setTextDirection(dir.GetTextDirection());


        TextView txtok = view.findViewById(R.id.frg_dropdown_txt_select);
        txtok.setTypeface(TF);
        txtok.setText(str_ok);
        txtok.setTextDirection(dir.GetTextDirection());


        TextView txtcancle = view.findViewById(R.id.frg_dropdown_txt_cancle);
        txtcancle.setTypeface(TF);
        txtcancle.setText(str_cancle);
        txtcancle.setTextDirection(dir.GetTextDirection());

        txtcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
                ondo.Click_Cancle();

            }
        });


        txtok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click_Ok runs only when the list is non-empty and sel_pos is not -1. Otherwise
                // OK just closes the dialog and calls neither callback method. Unlike Cancel, OK
                // calls the callback before the dialog is cancelled.
                if (lststate.size() > 0) {
                    if (Adp.sel_pos != -1) {
                        ondo.Click_Ok(lststate.get(Adp.sel_pos));
                    }

                }
                getDialog().cancel();


            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window to size.
        if (getDialog() == null) {
            return;
        }
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /**
     * Click_Ok receives the State object taken from the list, not just its name.
     */
    public interface ondo {
        void Click_Ok(State state);

        void Click_Cancle();
    }
}
