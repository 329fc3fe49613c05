/*
 * Presents strings as a multi-select checkbox list inside a DialogFragment and hands the checked
 * strings back through the ondo interface. The caller passes the options, button labels, the
 * callback and the current choice as one comma-separated string. onCreateView turns that string
 * into the initial checked list, shares the list with the adapter, and toggles entries on each
 * tap. OK and Cancel both cancel the dialog before calling the matching callback method, and
 * onStart stretches the window to full width.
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
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class Dlg_Fragment_ChackBox extends DialogFragment {
    private Context context;
    private String title;
    private String str_ok;
    private String str_cancle;
    private ondo ondo;
    private MyDirection dir;
    /**
     * Options shown in the list; the position of each item tap indexes into this list.
     */
    private List<String> lststr = new ArrayList<>();
    /**
     * Initially checked strings. The adapter's Selected field is set to this same list, so taps
     * change it and OK hands it back.
     */
    private List<String> lstselected = new ArrayList<>();
    private Adp_dropdown Adp;
    /**
     * Current choice as a comma-separated string, or the text of R.string.select when nothing is
     * chosen yet.
     */
    private String selected;

    /**
     * No-argument constructor for the framework's recreation path; it leaves ondo, context and the
     * lists at their defaults.
     */
    public Dlg_Fragment_ChackBox() {
    }

    public Dlg_Fragment_ChackBox(Context context, String title, String str_ok, String str_cancle,
                                 List<String> lststr, ondo ondo, String selected) {
        this.context = context;
        this.title = title;
        this.str_ok = str_ok;
        this.str_cancle = str_cancle;
        this.ondo = ondo;
        this.lststr = lststr;
        this.selected = selected;
        dir = new MyDirection(context);
    }

    // restored by the framework without its caller's list and answer: closed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ondo == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a callback there is nothing to report to, so no view is built.
        if (ondo == null)
            return null;
        View view = inflater.inflate(R.layout.frg_dropdown, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Pref pref = new Pref(context);
        // The placeholder text means there is no prior choice, and lstselected stays empty. Any
        // other value is split on commas, so "red,blue" becomes the two entries "red" and "blue".
        if (!selected.trim().equals(context.getResources().getString(R.string.select))) {
            lstselected = new ArrayList<>();
            String[] lstid = selected.split(",");
            Collections.addAll(lstselected, lstid);
        }

        Typeface TF = Pref.GetFontApp(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.frg_dropdown_recy);
        recyclerView.setLayoutDirection(dir.GetLayoutDirection());
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        Adp = new Adp_dropdown(context, R.layout.cell_dropdown, lststr, "chack_box");
        Adp.Selected = lstselected;
        recyclerView.setAdapter(Adp);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap toggles the tapped string: it is removed if the adapter reports it checked
                // and added otherwise, then every row is redrawn.
                if (Adp.CheckSelect(lststr.get(position))) {
                    Adp.Selected.remove(lststr.get(position));
                } else {
                    Adp.Selected.add(lststr.get(position));
                }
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
                // The dialog is cancelled first and the caller is told afterwards; OK below keeps
                // the same order.
                getDialog().cancel();
                ondo.Click_Cancle();

            }
        });


        txtok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
                // The caller receives the adapter's Selected list object itself, the same one that
                // taps have been editing.
                ondo.Click_Ok(Adp.Selected);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, so window sizing is
        // skipped.
        if (getDialog() == null) {
            return;
        }
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

    }

    /**
     * Callback for the two buttons; Click_Ok receives the checked strings.
     */
    public interface ondo {
        void Click_Ok(List<String> lstselect);

        void Click_Cancle();
    }
}
