package com.mivanix.FeaturesZone.UserAccount.Views;

import androidx.appcompat.app.AppCompatActivity;

public class Act_LoginCustomer extends AppCompatActivity {
    // its content comes with step 6
}
