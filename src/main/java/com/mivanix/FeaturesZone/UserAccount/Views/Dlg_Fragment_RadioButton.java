/*
 * Shows a single-choice radio list of strings in a DialogFragment and returns the chosen string
 * through ondo. The constructor seeds the selection with the caller's current value. onCreateView
 * builds the list, title and buttons with layout and text direction from MyDirection, and each tap
 * replaces the selection with the tapped string. OK reports the first selected string and Cancel
 * reports a cancel, each after the dialog is cancelled. onStart sizes the window and applies the
 * same layout direction to its decor view.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Adaptors.Adp_dropdown;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class Dlg_Fragment_RadioButton extends DialogFragment {
    private final Context context;
    private final String title;
    private final String str_ok;
    private final String str_cancle;
    private final ondo ondo;
    private MyDirection dir;
    private List<String> lststr = new ArrayList<>();
    /**
     * Holds one string: first the constructor's selected value, which is added as given even if
     * empty, and later the most recently tapped item.
     */
    private List<String> lstselected = new ArrayList<>();
    private Adp_dropdown Adp;

    @SuppressLint("ValidFragment")
    public Dlg_Fragment_RadioButton(Context context, String title, String str_ok, String str_cancle,
                                    List<String> lststr, ondo ondo, String selected) {
        this.context = context;
        this.title = title;
        this.str_ok = str_ok;
        this.str_cancle = str_cancle;
        this.ondo = ondo;
        this.lststr = lststr;
        lstselected = new ArrayList<>();
        lstselected.add(selected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_dropdown, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Pref pref = new Pref(context);

        // dir is kept in a field because onStart, which runs after onCreateView, reads it again.
        dir = new MyDirection(context);
        Typeface TF = Pref.GetFontApp(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.frg_dropdown_recy);
        recyclerView.setLayoutDirection(dir.GetLayoutDirection());
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        Adp = new Adp_dropdown(context, R.layout.cell_dropdown, lststr, "radio_button");
        Adp.Selected = lstselected;
        recyclerView.setAdapter(Adp);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Calling removeAll with the list itself empties it, so the tapped string becomes
                // the only selection before the rows are redrawn.
                Adp.Selected.removeAll(Adp.Selected);
                Adp.Selected.add(lststr.get(position));
                Adp.notifyDataSetChanged();
            }
        }));

        TextView txttible = view.findViewById(R.id.frg_dropdown_title);
        txttible.setTypeface(TF);
        txttible.setText(title);
        txttible.setTextDirection(dir.GetTextDirection());
        // Each text view gets the layout direction as well as the text direction.
        txttible.setLayoutDirection(dir.GetLayoutDirection());


        TextView txtok = view.findViewById(R.id.frg_dropdown_txt_select);
        txtok.setTypeface(TF);
        txtok.setText(str_ok);
        txtok.setTextDirection(dir.GetTextDirection());
        txtok.setLayoutDirection(dir.GetLayoutDirection());


        TextView txtcancle = view.findViewById(R.id.frg_dropdown_txt_cancle);
        txtcancle.setTypeface(TF);
        txtcancle.setText(str_cancle);
        txtcancle.setTextDirection(dir.GetTextDirection());
        txtcancle.setLayoutDirection(dir.GetLayoutDirection());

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
                getDialog().cancel();
                // Only the first selected string is sent; an empty selection sends an empty string
                // instead.
                if (Adp.Selected.size() > 0) {
                    ondo.Click_Ok(Adp.Selected.get(0));
                } else {
                    ondo.Click_Ok("");
                }

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        // The decor view gets the same direction, so the whole window follows it and not just the
        // list.
        getDialog().getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());
    }

    /**
     * Callback for the two buttons; Click_Ok receives a single string.
     */
    public interface ondo {
        void Click_Ok(String select);

        void Click_Cancle();
    }
}
