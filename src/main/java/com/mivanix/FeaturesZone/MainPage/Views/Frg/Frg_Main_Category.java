package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class Frg_Main_Category extends Fragment {
    // its content comes with step 4

    public Frg_Main_Category(Activity act) {
    }
}
