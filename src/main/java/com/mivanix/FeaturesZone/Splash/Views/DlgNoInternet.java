/*
 * Dialog telling the user there is no connection, with two buttons whose clicks go to the caller's
 * OnClick callback; touches outside the dialog do not close it. While the dialog is started, a
 * receiver registered on the host activity listens for connectivity broadcasts and dismisses the
 * dialog once an active network is connected. onStop unregisters that receiver, so registration
 * always comes in onStart/onStop pairs.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class DlgNoInternet extends Dialog {

    /**
     * The message and the two button labels come from the caller and are applied in findView;
     * cancle labels the second button.
     */
    private final String message, confirm, cancle;
    private final Activity activity;
    private final Pref pref;
    private final Typeface TF, FontIcon;
    private final OnClick callback;
    private Button btn_wifi, btn_data;
    private ConnectionReceiver connectionReceiver;

    /**
     * Pref and both fonts are loaded in the constructor, so they are ready when onCreate builds
     * the views.
     */
    public DlgNoInternet(Activity activity, OnClick callback,
                         String message, String confirm, String cancle) {
        super(activity);

        this.message = message;
        this.confirm = confirm;
        this.cancle = cancle;
        pref = new Pref(activity);
        this.activity = activity;
        TF = Pref.GetFontApp(activity);
        FontIcon = Pref.GetFontAwesome(activity);
        this.callback = callback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_no_internet);
        findView();
        Lestiner();
        setCanceledOnTouchOutside(false);
    }


    private void findView() {
        TextView txt = findViewById(R.id.txt);
        TextView img_wifi = findViewById(R.id.img_wifi);
        btn_wifi = findViewById(R.id.ok);
        btn_data = findViewById(R.id.cancel);

        img_wifi.setTypeface(FontIcon);

        txt.setText(message);
        btn_wifi.setText(confirm);
        btn_data.setText(cancle);

        btn_wifi.setTypeface(TF);
        btn_data.setTypeface(TF);
        txt.setTypeface(TF);

        // The two buttons read different colour keys from Pref, stored as hex strings without '#'
        // and defaulting to white; the message text is always black.
        btn_wifi.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_CATLISTBUTTON_TEXT", "ffffff")));
        btn_data.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt.setTextColor(Color.BLACK);


    }

    /**
     * The buttons do not dismiss the dialog themselves; the callback decides what happens next.
     */
    private void Lestiner() {
        btn_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.OnOk();
            }
        });

        btn_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.OnCancle();
            }
        });

    }


    /**
     * OnOk fires from the first button (id ok) and OnCancle from the second (id cancel).
     */
    public interface OnClick {
        void OnOk();

        void OnCancle();
    }


    @Override
    protected void onStart() {

        // Close the dialog as soon as a connection comes back
        connectionReceiver = new ConnectionReceiver();
        // A new receiver is created and registered on every start, and the matching onStop
        // unregisters it.
        activity.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onStart();

    }

    @Override
    protected void onStop() {
        activity.unregisterReceiver(connectionReceiver);
        super.onStop();
    }


    class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A missing active network yields null and counts as disconnected, so a broadcast
            // reporting a lost connection leaves the dialog open.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            if (isConnected) {
                dismiss();

            }

        }
    }
}
