package com.mivanix.FeaturesZone.Wallet.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActWallet extends AppCompatActivity {
    // its content comes with step 7
}
