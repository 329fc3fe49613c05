package com.mivanix.FeaturesZone.MultiDomain.Views;

import androidx.appcompat.app.AppCompatActivity;

public class Act_SubDomain extends AppCompatActivity {
    // its content comes with step 10
}
