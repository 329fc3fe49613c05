package com.mivanix.FeaturesZone.Order.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActBasket extends AppCompatActivity {
    // its content comes with step 5
}
