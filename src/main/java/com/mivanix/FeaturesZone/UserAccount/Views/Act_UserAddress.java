/*
 * Shows a form for one user address and stores it as a "user-address" row in the local database;
 * the form is either prefilled from a JSON extra for editing or left blank for adding. onCreate
 * finds views, attaches listeners, loads data and applies colours, in that order. PrePare fills
 * the state spinner before load_data, so the saved state name can be matched to a spinner
 * position. The static ObjAddress.Is_Editable flag decides the initial layout and also whether
 * save_to_db updates the row named by the intent's "id" extra or inserts a new one. Delete uses
 * the same "id" extra after a confirmation dialog.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.DB.database.sb.ObjSB;
import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.AppSetting.TFace;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.Dialog_Alert;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjAddress;
import com.mivanix.FeaturesZone.UserAccount.Adaptors.Adp_Spinner;
import com.rey.material.widget.Spinner;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Act_UserAddress extends AppCompatActivity {

    private LinearLayout btn_edit, btn_add;
    private Pref pref;
    private RelativeLayout Rl_Bar;
    private Context context;
    private MyDirection dir;
    private TextView txt_back, bar_img_back, delete;
    private LinearLayout img_back;
    private EditText country, city, address, post, phone;
    private Spinner spn_ostan;
    /**
     * Name of the state chosen in the spinner. It stays null until the spinner's listener fires,
     * and in that case save_to_db leaves the state unset.
     */
    private String State_name;
    /**
     * Filled by set_spn_state; load_data searches it for the index of the saved state.
     */
    private List<String> lst_ostan = new ArrayList<>();
    /**
     * Counter that goes up on each add-button tap and is stored as the new row's key. The first
     * tap saves key "1", and each retry after a rejected form raises it again.
     */
    private int key=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_address);

        // The context returned by Init, not the activity itself, is used for the delete dialog's
        // strings, the delete database handle and the status-bar lightness check.
        dir = new MyDirection(getBaseContext());
        context = dir.Init();
        pref = new Pref(getBaseContext());
        // The instance built from the stored JSON settings is not kept, so only the work done by
        // its constructor matters here.
        new App_Setting(pref.GetValue("pref_jsonsetting", ""));

        Window window = Act_UserAddress.this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The stored colour is a hex string without "#", so one is prepended; the fallback hex
            // applies when the preference is missing.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            //For LIGHT Status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up, dark status-bar icons are requested when the settings judge
                // the bar colour to be light.
                if(App_Setting.ColorStatusbarIsLight(context)){ //لایت شدن
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }


        // Views must be found before Listener attaches handlers to them and before PrePare and
        // SetSetting change them.
        FindView();
        Listener();
        PrePare();
        SetSetting();
    }

    private void Listener() {
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and add both run the same validation. save_to_db chooses update or insert
                // from Is_Editable, not from which button was tapped.
                validation();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key goes up before validation, so it rises even when validation then rejects
                // the form.
                key++;
                validation();
            }
        });
        spn_ostan.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner view, View v, int position, long id) {
                // This is the only place State_name is set, and it reads the spinner's selected
                // label rather than the position argument.
                State_name = spn_ostan.getSelectedItem().toString();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only when the user confirms; the cancel button does nothing.
                new Dialog_Alert(Act_UserAddress.this, new Dialog_Alert.OnClick() {
                    @Override
                    public void OnOk() {
                        delete_from_db();
                    }
                    @Override
                    public void OnCancle() {

                    }
                },context.getResources().getString(R.string.delete_address_msg),
                        context.getResources().getString(R.string.yes),
                        context.getResources().getString(R.string.no),dir).show();
            }
        });

    }
    /**
     * Removes the row whose id came in the "id" extra, then shows a toast and leaves the screen.
     * An id of -1 skips everything without a message. A missing "id" reads as 0 from the Bundle,
     * so it is not skipped. Any database exception is swallowed, and then no toast or navigation
     * happens.
     */
    private void delete_from_db() {
        if (getIntent().getExtras().getInt("id") != -1) {
            int id = getIntent().getExtras().getInt("id");
            try {
                DataBase db = new DataBase(context);
                db.open();
                db.sbHandler().Delete(id);
                db.close();
                ToastAlert.makeText(this, ""+ getResources().getString(R.string.remove), ToastAlert.LENGTH_SHORT).show();
                onBackPressed();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds every view and applies the app font to text and the icon font to glyph labels. Each
     * field also takes its text or layout direction from MyDirection, so right-to-left locales
     * render correctly.
     */
    private void FindView() {
        Typeface font_app = Pref.GetFontApp(getBaseContext());
        Typeface fontAwesom = Pref.GetFontAwesome(this);

        Rl_Bar = findViewById(R.id.bar);
        txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(font_app);
        delete = findViewById(R.id.delete);
        delete.setTypeface(font_app);
        img_back = findViewById(R.id.bar_rl_back);
        bar_img_back = findViewById(R.id.bar_img_back);
        bar_img_back.setTypeface(fontAwesom);


        ((TextView) findViewById(R.id.country)).setTypeface(fontAwesom);
        ((TextView) findViewById(R.id.reg_address)).setTypeface(fontAwesom);
        ((TextView) findViewById(R.id.reg_mobile)).setTypeface(fontAwesom);
        ((TextView) findViewById(R.id.reg_potalCode)).setTypeface(fontAwesom);

        country = findViewById(R.id.edt_country);
        country.setTextDirection(dir.GetTextDirection());
        country.setTypeface(font_app);
        country.setError(null);
        city = findViewById(R.id.edt_city);
        city.setTextDirection(dir.GetTextDirection());
        city.setTypeface(font_app);
        city.setError(null);
        address = findViewById(R.id.edt_addres);
        address.setTextDirection(dir.GetTextDirection());
        address.setTypeface(font_app);
        address.setError(null);
        post = findViewById(R.id.edt_codposti);
        post.setTextDirection(dir.GetTextDirection());
        post.setTypeface(font_app);
        post.setError(null);
        phone = findViewById(R.id.edt_mobile);
        phone.setTextDirection(dir.GetTextDirection());
        phone.setTypeface(font_app);
        phone.setError(null);

        TextView btn_save = findViewById(R.id.txt_save);
        btn_save.setTextDirection(dir.GetTextDirection());
        btn_save.setTypeface(font_app);

        ((TextView) findViewById(R.id.txt_edit)).setTypeface(font_app);

        btn_add = findViewById(R.id.btn_add);
        btn_add.setLayoutDirection(dir.GetLayoutDirection());
        btn_edit = findViewById(R.id.btn_edit);
        btn_edit.setLayoutDirection(dir.GetLayoutDirection());
        spn_ostan = findViewById(R.id.spn_ostan);
        ((TextView) findViewById(R.id.img_save)).setTypeface(fontAwesom);
        ((TextView) findViewById(R.id.img_edit)).setTypeface(fontAwesom);


        // The floating-label wrappers get the same font and direction as the fields they contain.
        TextInputLayout layout1 = findViewById(R.id.input_layout_country);
        layout1.setTypeface(font_app);
        layout1.setTextDirection(dir.GetTextDirection());
        TextInputLayout layout2 = findViewById(R.id.input_layout_city);
        layout2.setTypeface(font_app);
        layout2.setTextDirection(dir.GetTextDirection());
        TextInputLayout layout3 = findViewById(R.id.register_input_layout_addres);
        layout3.setTypeface(font_app);
        layout3.setTextDirection(dir.GetTextDirection());
        TextInputLayout layout4 = findViewById(R.id.input_layout_codposti);
        layout4.setTypeface(font_app);
        layout4.setTextDirection(dir.GetTextDirection());
        TextInputLayout layout5 = findViewById(R.id.input_layout_mobile);
        layout5.setTypeface(font_app);
        layout5.setTextDirection(dir.GetTextDirection());
    }

    /**
     * Edit mode shows the edit button and fills the form. Add mode hides both the edit and delete
     * controls, leaving only the add button.
     */
    private void PrePare() {
        set_spn_state();
        // The spinner must already be filled at this point, because load_data maps the saved state
        // name onto lst_ostan indexes.
        if (ObjAddress.Is_Editable) {
            btn_edit.setVisibility(View.VISIBLE);
            load_data();
        } else {
            btn_edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Parses the "jsonvalue" extra into an ObjAddress and copies each field into the form. A null
     * or empty string leaves the form blank. A parse error stops the filling part-way without any
     * message.
     */
    private void load_data() {
        int position = 0;
        if (getIntent().getExtras().getString("jsonvalue") != null && !getIntent().getExtras().getString("jsonvalue").equals("")) {
            try {
                String jsonvalue = getIntent().getExtras().getString("jsonvalue");
                JSONObject object = new JSONObject(jsonvalue);
                ObjAddress objAddress = new ObjAddress().ConvertJSONtoString(object);

                String state = objAddress.getState();
                // Keeps the last matching index; when nothing matches, or the list is empty,
                // position stays 0. Example: with states [A, B, C] and a saved state of "B",
                // position becomes 1.
                for (int i = 0; i < lst_ostan.size(); i++) {
                    if (lst_ostan.get(i).equals(state)) {
                        position = i;
                    }
                }
                spn_ostan.setSelection(position);
                country.setText(objAddress.getCountry());
                city.setText(objAddress.getCity());
                address.setText(objAddress.getAddress());
                post.setText(objAddress.getPostalCode());
                phone.setText(objAddress.getPhone());
            } catch (Exception e) {
            }
        }
    }

    /**
     * The action-bar background and the back text and icon colours come from stored hex
     * preferences, each with a fixed fallback.
     */
    private void SetSetting() {
        Rl_Bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        bar_img_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    /**
     * Checks country, city, address and phone in that order and flags only the first empty one;
     * the postal code is optional. Example: with city and phone both empty, only city gets an
     * error and focus, and phone is checked on a later tap.
     */
    private void validation() {
        View focusView = null;
        boolean cancel = false;
        if (country.getText().toString().equals("")) {
            country.setError(getResources().getString(R.string.enter_country));
            focusView = country;
            cancel = true;
        } else if (city.getText().toString().equals("")) {
            city.setError(getResources().getString(R.string.enter_city));
            focusView = city;
            cancel = true;
        } else if (address.getText().toString().equals("")) {
            address.setError(getResources().getString(R.string.address_is_empty));
            focusView = address;
            cancel = true;
        } else if (phone.getText().toString().equals("")) {
            phone.setError(getResources().getString(R.string.phone_required));
            focusView = phone;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            save_to_db();
        }
    }

    /**
     * Copies only non-empty fields into a fresh ObjAddress, so blank ones keep ObjAddress's
     * defaults. The object is then serialised to JSON under the "user-address" category.
     */
    private void save_to_db() {
        ObjAddress objAddress = new ObjAddress();
        if(!country.getText().toString().equals("")){
            objAddress.country=country.getText().toString();
        }
        // The state is stored only after the spinner's listener has set State_name.
        if (State_name != null && !State_name.equals("")) {
            objAddress.state = State_name;
        }
        if(!city.getText().toString().equals("")){
            objAddress.city=city.getText().toString();
        }

        if(!address.getText().toString().equals("")){
            objAddress.address=address.getText().toString();
        }
        if(!post.getText().toString().equals("")){
            objAddress.postalCode=post.getText().toString();
        }
        if(!phone.getText().toString().equals("")){
            objAddress.phone=phone.getText().toString();
        }

        if (ObjAddress.Is_Editable) {
            JSONObject json = objAddress.ConvertStringToJSON(objAddress);
            DataBase db = new DataBase(this);
            db.open();
            ObjSB objSB = new ObjSB();
            objSB.setCat("user-address");
            objSB.setValue(json.toString());
            // An update needs a real row id. With -1 the database is closed and the method returns
            // without saving or telling the user.
            if (getIntent().getExtras().getInt("id") != -1) {
                objSB.setId(getIntent().getExtras().getInt("id"));
            } else {
                db.close();
                return;
            }
            db.sbHandler().UpdateWithId(objSB);
            db.close();
            ToastAlert.makeText(Act_UserAddress.this, getResources().getString(R.string.edit_info), ToastAlert.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            try {
                JSONObject json = objAddress.ConvertStringToJSON(objAddress);
                DataBase db = new DataBase(this);
                db.open();
                ObjSB objSB = new ObjSB();
                objSB.setCat("user-address");
                objSB.setValue(json.toString());
                objSB.setKey(key+"");
                // A return of 1 from Insert counts as success. Any other value shows the
                // save-failed toast and keeps the form open.
                int result = db.sbHandler().Insert(objSB);
                db.close();
                if (result == 1) {
                    // Clears the shared static flag after a successful insert.
                    ObjAddress.Is_Editable = false;
                    ToastAlert.makeText(Act_UserAddress.this, getResources().getString(R.string.save_address), ToastAlert.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    ToastAlert.makeText(Act_UserAddress.this, getResources().getString(R.string.issue_in_save_address), ToastAlert.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads state names from the state database into lst_ostan and attaches them to the spinner
     * using the app font. An empty list leaves the spinner without an adapter. Any exception is
     * swallowed, so a failed load shows no error.
     */
    private void set_spn_state() {
        try {
            SQLsource_State state = new SQLsource_State(getBaseContext());
            state.open();
            lst_ostan = state.GetState("");
            state.GetState2("");
            state.close();

            if (lst_ostan.size() == 0) {
                return;
            }
            Adp_Spinner adapter = new Adp_Spinner(Act_UserAddress.this, R.layout.cell_spn, lst_ostan);
            spn_ostan.setAdapter(adapter);
            TFace.overrideFonts(Act_UserAddress.this, spn_ostan);

        } catch (Exception e) {
        }


    }
}
