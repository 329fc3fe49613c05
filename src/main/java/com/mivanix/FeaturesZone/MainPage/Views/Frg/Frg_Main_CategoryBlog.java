package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class Frg_Main_CategoryBlog extends Fragment {
    // its content comes with step 9

    public Frg_Main_CategoryBlog(Activity act) {
    }
}
