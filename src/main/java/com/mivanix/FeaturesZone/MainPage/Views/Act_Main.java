package com.mivanix.FeaturesZone.MainPage.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Main extends AppCompatActivity {
    // its content comes with step 3

    public static String PACKAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PACKAGE_NAME = getPackageName();
    }
}
