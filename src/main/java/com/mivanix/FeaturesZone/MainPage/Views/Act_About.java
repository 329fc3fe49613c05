/*
 * Shows the HTML passed in the "about-text" extra, with its links tappable; a missing extra shows
 * an empty page.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.senfsaz.R;

public class Act_About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        String about = getIntent().getStringExtra("about-text");
        TextView txt_about = findViewById(R.id.txt_about);
        txt_about.setText(Html.fromHtml(about == null ? "" : about));
        // Without this movement method the links from Html.fromHtml would be drawn but would not
        // respond to taps.
        txt_about.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
