/*
 * Shows the exit screen with the feedback fragment, after first setting the fragment's static
 * flags from the build's market: a DIRECT build asks for a rating inside the app, and any other
 * build asks for one in the market.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.Application;
import com.mivanix.FeaturesZone.Feedback.Views.FrgFeedback;
import com.senfsaz.R;

public class ActExitApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exit_app);
        FrgFeedback.Market_App = Application.BUILD_FOR;
        FrgFeedback.dlg_rateInApp = Application.BUILD_FOR.equals(Application.DIRECT);
        FrgFeedback.dlg_rateInMarket = !FrgFeedback.dlg_rateInApp;
        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, so adding it again would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frm_feedback, FrgFeedback.newInstance()).commit();
        }
    }
}
