/*
 * Shows a phone-number entry screen and forwards an 11-character number to an IFace_DisposablePass
 * listener. The number passed to the constructor travels in the fragment arguments, so it survives
 * recreation. The listener does not survive, so it is taken from the host activity when missing.
 * onCreateView inflates the view, then runs FindView, Listiner and SetSetting in that order. That
 * order matters because the last two use views that FindView assigns, and SetSetting also uses the
 * pref that FindView creates.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

public class Frg_Phone extends Fragment {
    Context context;
    /**
     * Set by the two-argument constructor. After recreation it is null until onCreateView casts
     * the host activity, and that cast throws ClassCastException if the activity does not
     * implement the interface.
     */
    IFace_DisposablePass ondo;

    View view;
    EditText edt_phone;
    TextView txt_btn;
    CardView cv_btn;
    MyDirection dir;
    Typeface TF;
    Pref pref;
    String phone;

    public Frg_Phone() {
    }

    public Frg_Phone(IFace_DisposablePass ondo, String phone) {
        this.ondo = ondo;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dir = new MyDirection(getActivity());
        // context is whatever dir.Init() returns; fonts, strings and toasts below use it, while
        // Pref is built from the activity.
        context = dir.Init();
        phone = getArguments().getString("phone");
        if (ondo == null)
            ondo = (IFace_DisposablePass) getActivity();
        view = inflater.inflate(R.layout.frg_phone, container, false);

        FindView();
        Listiner();
        SetSetting();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this fragment's window once the activity has been created.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void SetSetting() {
        cv_btn.setCardBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_LOGINBUTTON_BG", "1aac1a")));
        txt_btn.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_LOGINBUTTON_TEXT", "ffffff")));
    }

    private void FindView() {
        pref = new Pref(getActivity());
        TF = Pref.GetFontApp(context);
        edt_phone = view.findViewById(R.id.edt_phone);
        // Input is capped at 11 characters, the same length the button requires.
        edt_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_phone.setTypeface(TF);
        edt_phone.setText(phone);
        // The store name replaces each '#' in the button and rule texts. It is the multi-domain
        // store name when F-multi-domain passes and that name is non-blank, and the app name
        // otherwise.
        String storname = "";
        if (FeatureValidation.isValid("F-multi-domain")) {
            storname = pref.GetValue("subdomain_store_name", "");
        }
        if (storname.trim().equals(""))
            storname = context.getResources().getString(R.string.app_name);

        cv_btn = view.findViewById(R.id.frg_phone_cv_btn);
        txt_btn = view.findViewById(R.id.frg_phone_txt_btn);
        txt_btn.setTypeface(TF, Typeface.BOLD);
        txt_btn.setText(context.getResources().getString(R.string.login_into_account).replace("#", storname));

        TextView txt_rule = view.findViewById(R.id.frg_phone_txt_rule);
        txt_rule.setText(context.getResources().getString(R.string.frg_phone_des_rule).replaceAll("#", storname));
        txt_rule.setTypeface(TF);
    }

    private void Listiner() {
        cv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text must be exactly 11 characters. Because the filter caps raw
                // input at 11, an entry with a leading space trims to 10 and is rejected. The
                // untrimmed text is what gets forwarded.
                if (edt_phone.getText().toString().trim().length() == 11) {
                    ondo.ondo_phone(2, edt_phone.getText().toString());
                } else {
                    ToastAlert.makeText(context,
                            context.getResources().getString(R.string.mobile_number_is_not_correct), ToastAlert.LENGTH_SHORT)
                            .show();
                }

            }
        });
    }
}
