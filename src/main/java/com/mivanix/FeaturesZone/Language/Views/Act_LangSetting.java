package com.mivanix.FeaturesZone.Language.Views;

import androidx.appcompat.app.AppCompatActivity;

public class Act_LangSetting extends AppCompatActivity {
    // its content comes with step 10
}
