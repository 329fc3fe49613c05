/*
 * Shows the push messages stored in the local database as a list, or an empty-inbox panel when
 * there are none, with a badge in the bar that shows how many are unread. onCreate applies the
 * layout direction, fonts and a status bar color from preferences, then binds the views. It then
 * colors the bar and shows the list and badge. onResume runs the list and badge steps again, so
 * changes made while the screen was hidden show up on return. Each database read opens its own
 * DataBase instance and closes it when done.
 */
package com.mivanix.FeaturesZone.PushNotification.Views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.CircularTextView;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PushNotification.Adaptors.Adp_MsgInbox;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.senfsaz.R;

import java.util.ArrayList;

public class ActMsgInbox extends AppCompatActivity {

    // Font
    private Typeface TF;
    private Typeface Iconfont;
    // Setting
    private Pref pref;

    // View
    private TextView txt_back;
    private TextView ico_back;
    private RelativeLayout bar;
    // buy count
    private TextView bar_txt_buy;
    private CircularTextView txt_countbuy;
    // msg
    private RecyclerView rvMsg;
    private LinearLayout bar_rl_back;

    private LinearLayout llNoMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msg_inbox);

        // Direction
        MyDirection myDirection=new MyDirection(this);myDirection.Init();
        // Font
        TF = Pref.GetFontApp(getApplicationContext());
        Iconfont = Pref.GetFontAwesome(this);
        pref = new Pref(getApplicationContext());
        Window window = getWindow();
        // Color Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The preference holds a hex color without the leading '#', for example "f53600", and
            // the default applies when the key is absent; Color.parseColor throws
            // IllegalArgumentException if the stored text is not a valid color.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up, the light-status-bar flag draws dark icons so they stay
                // readable when App_Setting reports the chosen color as light.
                boolean isLight = App_Setting.ColorStatusbarIsLight(getBaseContext());
                if (isLight) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        //Set RTL
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        // Set View
        FindView();
        // FindView must run first, because setSetting, Listener, setRV and show_no_read_msg all
        // use the view fields it assigns, which are null until then.
        setSetting();
        Listener();
        setRV();
        show_no_read_msg();

    }

    /**
     * A non-empty list gets a new layout manager and adapter on every call, so each refresh
     * rebuilds the list; with zero rows the list is hidden and llNoMessage is shown instead.
     */
    private void setRV() {
        if (get_list_msg().size() != 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            // The adapter receives the list returned by a new database query.
            Adp_MsgInbox mAdapter = new Adp_MsgInbox(get_list_msg(), this);
            rvMsg.setLayoutManager(mLayoutManager);
            rvMsg.setAdapter(mAdapter);
            rvMsg.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);
        } else {
            rvMsg.setVisibility(View.GONE);
            llNoMessage.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The list comes from the message DAO between open and close, so the caller gets it after the
     * database is closed again.
     */
    private ArrayList<ObjMessage> get_list_msg() {
        DataBase dataBase = new DataBase(ActMsgInbox.this);
        dataBase.open();
        ArrayList<ObjMessage> list = dataBase.getMessage_Dao().all();
        dataBase.close();

        return list;
    }


    @Override
    protected void onResume() {
        // Refreshes the list and unread badge each time the activity comes back to the foreground.
        setRV();
        show_no_read_msg();

        super.onResume();
    }

    /**
     * The unread count controls the badge: 3 shows "3", and 0 hides the badge entirely rather than
     * showing "0".
     */
    private void show_no_read_msg() {
        DataBase dataBase = new DataBase(ActMsgInbox.this);
        dataBase.open();
        int count = dataBase.getMessage_Dao().count_no_read_msg();

        if (count != 0) {
            // Appending "" turns the int into text, because setText(int) would treat the number as
            // a string resource id.
            txt_countbuy.setText(count + "");
            txt_countbuy.setVisibility(View.VISIBLE);
        } else {
            txt_countbuy.setVisibility(View.GONE);
        }

        dataBase.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void FindView() {
        txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(TF);

        ico_back = findViewById(R.id.bar_img_back);
        ico_back.setTypeface(Iconfont);

        bar = findViewById(R.id.bar);
        rvMsg = findViewById(R.id.rv_msg);
        // buycount

        bar_txt_buy = findViewById(R.id.bar_txt_buy);
        bar_txt_buy.setTypeface(Iconfont);

        txt_countbuy = findViewById(R.id.bar_txt_countbuy);
        // The badge gets a stroke width of 2 and a white fill here, and setSetting later replaces
        // these colors with the ones from preferences.
        txt_countbuy.setStrokeWidth(2);
        txt_countbuy.setSolidColor("#ffffff");
        txt_countbuy.setTypeface(TF);

        bar_rl_back = findViewById(R.id.bar_rl_back);

        llNoMessage = findViewById(R.id.empty_inbox);
        TextView ic = findViewById(R.id.empty_inbox_ic);
        TextView tx = findViewById(R.id.empty_inbox_text);
        ic.setTypeface(Iconfont);
        tx.setTypeface(TF);

    }

    private void setSetting() {
        bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ico_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        // buycount
        txt_countbuy.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_countbuy.setStrokeColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        txt_countbuy.setSolidColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        txt_countbuy.setStrokeColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        bar_txt_buy.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));


    }

    private void Listener() {
        bar_rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area of the bar routes to onBackPressed, so it behaves like the system
                // back key.
                onBackPressed();
            }
        });
    }
}
