/*
 * Shows the product search inside a tab. It inflates the layout that ActSearchProduct uses, hides
 * that layout's back control, and hands the view to ActSearchProduct.SetupSearch, which wires up
 * the search.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivanix.FeaturesZone.Product.Views.ActSearchProduct;
import com.senfsaz.R;

/* The search tab: the product search of ActSearchProduct. */
public class Frg_Main_Search extends Fragment {

    public Frg_Main_Search() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_search_product, container, false);
        // Hidden because this fragment sits inside a tab rather than on its own screen.
        view.findViewById(R.id.act_search_product_back).setVisibility(View.GONE);
        ActSearchProduct.SetupSearch(getContext(), view);
        return view;
    }
}
