/*
 * Shows a dialog listing the variations of a variable product and adds one unit of the chosen one
 * to the basket. Each row's text joins the variation's attribute options with its formatted price,
 * and the tapped row's index selects the same variation from the list.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjVProduct;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/** Lets the user pick a variation of a variable product, then adds it to the basket. */
public class SelectVariable {

    private final Context context;

    public SelectVariable(Context context) {
        this.context = context;
    }

    public void showSelectDialog(final ObjProduct product) {
        final List<ObjVProduct> variations;
        try {
            variations = product.GetVProducts();
        } catch (JSONException e) {
            // If the variations cannot be parsed, no dialog opens.
            return;
        }
        String[] titles = new String[variations.size()];
        for (int i = 0; i < titles.length; i++) {
            StringBuilder title = new StringBuilder();
            JSONArray attributes = variations.get(i).getAttributes();
            for (int j = 0; j < attributes.length(); j++)
                title.append(attributes.optJSONObject(j).optString("option")).append(" ");
            // For example, options Red and L with price 10 give "Red L " followed by the formatted
            // price, and the trailing space separates the two.
            titles[i] = title + ObjProduct.getFormatedAmount(variations.get(i).getPrice(), context);
        }
        new AlertDialog.Builder(context)
                .setTitle(product.getTitle())
                .setItems(titles, (dialog, which) -> new BasketManager(context).addOneUnitBasket(product, variations.get(which).getProductId()))
                .show();
    }
}
