/*
 * Builds a compound view with two tappable fields, a state and a city, and each one opens a
 * single-choice dialog. On construction it inflates its layout into itself and styles the text. It
 * then loads every state from CityStateManager and selects the first, which loads that state's
 * cities and selects the first city. Picking a state replaces the city lists and resets the city
 * index to 0, so both selected indices always point into the current lists, which getSelectedState
 * and getSelectedCity read.
 */
package com.mivanix.FeaturesZone.CityState;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.SingleChooseDialog;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class CityStateView extends LinearLayout {

    private TextView txtStateLabel, txtStateReq, txtStateValue;
    private TextView txtCityLabel, txtCityReq, txtCityValue;
    List<ObjCity> lstCity;
    List<ObjState> lstStates;
    List<String> lstStringCity, lstStringStates;
    CityStateManager csManager;
    /**
     * Indices into lstStates and lstCity; they only hold a valid position after fillList has run,
     * which the constructor does.
     */
    int selectedState, selectedCity;

    public CityStateView(Context context, String title_state, String title_city) {
        super(context);
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below can reach them.
        li.inflate(R.layout.city_state_view, this, true);

        txtStateLabel = findViewById(R.id.city_state_view_txt_state_label);
        txtStateReq = findViewById(R.id.city_state_view_txt_state_req);
        txtStateValue = findViewById(R.id.city_state_view_txt_state_value);

        txtCityLabel = findViewById(R.id.city_state_view_txt_city_label);
        txtCityReq = findViewById(R.id.city_state_view_txt_city_req);
        txtCityValue = findViewById(R.id.city_state_view_txt_city_value);


        txtCityLabel.setText(title_city);
        txtStateLabel.setText(title_state);

        Typeface tf = Pref.GetFontAwesome(getContext());
        Typeface tfr = Pref.GetFontApp(getContext());

        txtStateReq.setTypeface(tfr);
        txtStateLabel.setTypeface(tfr);
        txtStateValue.setTypeface(tfr);

        txtCityReq.setTypeface(tfr);
        txtCityLabel.setTypeface(tfr);
        txtCityValue.setTypeface(tfr);



        TextView txtStateArrow = findViewById(R.id.city_state_view_txt_state_arrow);
        txtStateArrow.setTypeface(tf);

        TextView txtCityArrow = findViewById(R.id.city_state_view_txt_city_arrow);
        txtCityArrow.setTypeface(tf);

        // Fills the name lists and selects the first state and city before either dialog can be
        // opened.
        fillList();

        // The dialog is built on each tap, so it reads the name list as it is at that moment;
        // stateChanged replaces lstStringCity whenever the state changes.
        txtStateValue.setOnClickListener(view -> new SingleChooseDialog(getContext(), lstStringStates, index -> stateChanged(index)).show());
        txtCityValue.setOnClickListener(view -> new SingleChooseDialog(getContext(), lstStringCity, index -> cityChanged(index)).show());

    }

    private void fillList() {
        csManager = new CityStateManager(getContext());
        lstStates = csManager.getAllStates();
        lstStringStates = new ArrayList<>();
        for (ObjState item : lstStates) {
            lstStringStates.add(item.name);
        }
        // Needs at least one state, because stateChanged reads lstStates.get(i) without a size
        // check.
        stateChanged(0);
    }

    private void stateChanged(int i) {
        selectedState = i;
        txtStateValue.setText(lstStates.get(i).name);

        //fill city
        lstCity = csManager.getCitiesByState(lstStates.get(selectedState).id);
        lstStringCity = new ArrayList<>();
        for (ObjCity item : lstCity) {
            lstStringCity.add(item.name);
        }
        // The city selection resets to the first city of the new state, so every state must have
        // at least one city for get(0) to succeed.
        selectedCity = 0;
        txtCityValue.setText(lstCity.get(0).name);
    }

    private void cityChanged(int i) {
        selectedCity = i;
        txtCityValue.setText(lstCity.get(i).name);
    }

    public ObjState getSelectedState() {
        return lstStates.get(selectedState);
    }

    public ObjCity getSelectedCity() {
        return lstCity.get(selectedCity);
    }


}
