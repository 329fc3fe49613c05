package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class Frg_Main_Pfile extends Fragment {
    // its content comes with step 6

    public Frg_Main_Pfile(Activity act) {
    }
}
