/*
 * Shows the update screen, where the update section of the stored settings supplies the
 * description text and the address the button opens in the external browser.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.senfsaz.R;

import org.json.JSONObject;

public class ActNewUpdate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_update);
        // Read once at creation and captured by the button's lambda, so a tap opens the URL as it
        // was when the screen opened; optString gives an empty string for a missing key.
        JSONObject update = new App_Setting(this).Get_Update();
        TextView txt_description = findViewById(R.id.txt_description_update);
        txt_description.setText(update.optString("description_update"));
        Button btn_update = findViewById(R.id.btn_update);
        btn_update.setOnClickListener(view -> new ActionManager(this).goExternalBrowserWithUrl(update.optString("android_update_url")));
    }
}
