package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import androidx.fragment.app.Fragment;

public class Frg_Main_Basket extends Fragment {
    // its content comes with step 5

    public Frg_Main_Basket() {
    }
}
