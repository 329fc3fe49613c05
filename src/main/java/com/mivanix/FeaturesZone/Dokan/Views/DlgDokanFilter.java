/*
 * Shows a dialog with a spinner of city names and a confirm button; on confirm it hides itself and
 * passes the chosen entry to the caller's callback. The list is fixed in the constructor. onCreate
 * then inflates the layout, looks up the views, wires the button and fills the spinner, in that
 * order, since each step needs the views found by the one before.
 */
package com.mivanix.FeaturesZone.Dokan.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Adaptors.Adp_Spinner;
import com.rey.material.widget.Spinner;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class DlgDokanFilter extends Dialog {

    private final Context context;
    private final onSelectFilter onSelected;
    private Spinner spn;
    private Button btn;
    /**
     * Index 0 always holds a fixed leading entry, so spinner position n maps to lst.get(n) and the
     * cities start at index 1; a null Cities list makes addAll throw in the constructor.
     */
    private List<String> lst = new ArrayList<>();

    public DlgDokanFilter(Context context, List<String> Cities, onSelectFilter onSelectFilter) {
        super(context);
        this.context = context;
        this.onSelected = onSelectFilter;
        lst.add("همه");
        lst.addAll(Cities);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_dokan_city_filter);
        findView();
        setListeners();
        prepare();
    }

    private void findView() {
        spn = findViewById(R.id.dlg_select_city_spn);
        btn = findViewById(R.id.dlg_select_city_btn);
    }

    private void setListeners() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // Runs after hide(), so the dialog is already off screen; picking the first
                // position hands the callback the fixed leading string rather than a city.
                onSelected.setOnDone(lst.get(spn.getSelectedItemPosition()));
            }
        });
    }

    private void prepare() {
        Adp_Spinner adp = new Adp_Spinner(context, R.layout.cell_spn, lst);
        spn.setAdapter(adp);
        Typeface tf = Pref.GetFontApp(context);
        btn.setTypeface(tf);



    }


    public interface onSelectFilter {
        void setOnDone(String city);
    }

}
