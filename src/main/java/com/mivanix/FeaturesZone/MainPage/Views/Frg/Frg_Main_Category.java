/*
 * Builds the category tab by inflating the product category list layout, hiding its back button
 * and handing its recycler to ActProductCategoryList.ShowCategories with 0.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.senfsaz.R;

/* The category tab: the top product categories, as ActProductCategoryList shows them. */
public class Frg_Main_Category extends Fragment {

    private Activity act;

    public Frg_Main_Category() {
    }

    public Frg_Main_Category(Activity act) {
        this.act = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor leaves act null, as it is when the system recreates the
        // fragment, so the host activity is used instead.
        if (act == null)
            act = getActivity();
        View view = inflater.inflate(R.layout.act_product_category_list, container, false);
        view.findViewById(R.id.act_product_category_list_back).setVisibility(View.GONE);
        ActProductCategoryList.ShowCategories(act, view.findViewById(R.id.act_product_category_list_recycler), 0);
        return view;
    }
}
