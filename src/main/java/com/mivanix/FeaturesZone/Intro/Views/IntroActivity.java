/*
 * Shows the intro screen, with the configured items one per line, and a button that opens the main
 * page and closes this screen, so Back does not come back to it.
 */
package com.mivanix.FeaturesZone.Intro.Views;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.senfsaz.R;

import org.json.JSONArray;

public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        JSONArray items = new App_Setting(this).intro.optJSONArray("items");
        StringBuilder text = new StringBuilder();
        // When "items" is missing the text stays empty; each item is followed by a newline.
        for (int i = 0; items != null && i < items.length(); i++) {
            text.append(items.optString(i)).append("\n");
        }
        TextView txt_intro = findViewById(R.id.txt_intro);
        txt_intro.setText(text.toString());
        Button btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(view -> {
            new ActionManager(this).goMainPage();
            // Finishing here takes the intro off the back stack.
            finish();
        });
    }
}
