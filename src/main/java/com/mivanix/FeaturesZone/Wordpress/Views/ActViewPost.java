package com.mivanix.FeaturesZone.Wordpress.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActViewPost extends AppCompatActivity {
    // its content comes with step 9
}
