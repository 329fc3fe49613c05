package com.mivanix.FeaturesZone.Dokan.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActVendorProfile extends AppCompatActivity {
    // its content comes with step 8
}
