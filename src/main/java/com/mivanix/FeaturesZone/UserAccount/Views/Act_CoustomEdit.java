package com.mivanix.FeaturesZone.UserAccount.Views;

import androidx.appcompat.app.AppCompatActivity;

public class Act_CoustomEdit extends AppCompatActivity {
    // its content comes with step 6
}
