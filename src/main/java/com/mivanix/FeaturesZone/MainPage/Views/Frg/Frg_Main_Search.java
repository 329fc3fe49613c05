package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import androidx.fragment.app.Fragment;

public class Frg_Main_Search extends Fragment {
    // its content comes with step 4

    public Frg_Main_Search() {
    }
}
