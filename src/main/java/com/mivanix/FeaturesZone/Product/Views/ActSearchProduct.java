package com.mivanix.FeaturesZone.Product.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActSearchProduct extends AppCompatActivity {
    // its content comes with step 4
}
