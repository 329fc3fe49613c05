package com.mivanix.FeaturesZone.Order.Views;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Orders extends AppCompatActivity {
    // its content comes with step 5
}
