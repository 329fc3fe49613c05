package com.mivanix.FeaturesZone.Wordpress.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActSearchPost extends AppCompatActivity {
    // its content comes with step 9
}
