package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import androidx.fragment.app.Fragment;

public class Frg_Main_Search_Post extends Fragment {
    // its content comes with step 9

    public Frg_Main_Search_Post() {
    }
}
