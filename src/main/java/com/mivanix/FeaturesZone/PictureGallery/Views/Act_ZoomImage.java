/*
 * Opens one image in a zoomable full-screen view. The status bar is tinted from stored
 * preferences, then Glide loads the "url" intent extra, after HelperClass.Encode_Url, into the
 * ZoomableImageView from layout_zoom_imageview.
 */
package com.mivanix.FeaturesZone.PictureGallery.Views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ZoomableImageView;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

public class Act_ZoomImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection myD = new MyDirection(getBaseContext());
        myD.Init();
        Pref pref = new Pref(getBaseContext());
        Window w = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The hex colour is stored without '#', with f53600 used when none is stored.
            w.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (App_Setting.ColorStatusbarIsLight(getBaseContext()))
                    w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.layout_zoom_imageview);
        ZoomableImageView imageView = findViewById(R.id.imageid);
        // Visibility is set before loading so that only a failed load leaves it hidden.
        imageView.setVisibility(View.VISIBLE);
        try {
            Glide.with(this).load(HelperClass.Encode_Url(getIntent().getExtras().getString("url"))).into(imageView);
        } catch (Exception ex) {
            // Missing extras, or any exception while starting the load, hide the image view
            // instead of ending the activity.
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
