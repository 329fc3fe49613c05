/*
 * Fills a dialog with one product's picture, title, price label and add-to-basket button. Adding
 * goes through BasketManager.addOneUnitBasket. The second button opens the product page through
 * ActionManager and then closes the dialog.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

/** The quick view of a product: picture, title, price, add to basket, and on to the product page. */
public class DlgShowProduct extends Dialog {

    private final ObjProduct product;

    public DlgShowProduct(Context context, ObjProduct product) {
        super(context);
        this.product = product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, which would otherwise return
        // null.
        setContentView(R.layout.dlg_show_product);
        ImageView img = findViewById(R.id.dlg_show_product_img);
        TextView title = findViewById(R.id.dlg_show_product_title);
        TextView price = findViewById(R.id.dlg_show_product_price);
        Button add = findViewById(R.id.dlg_show_product_add);
        Button more = findViewById(R.id.dlg_show_product_more);
        Glide.with(getContext()).load(HelperClass.Encode_Url(product.getIndexImg())).into(img);
        title.setText(product.getTitle());
        product.setHTMLPriceLabel(getContext(), price, ObjProduct.Show_linear_Price);
        product.setTitleBTN_ADDTOBASKET(getContext(), add);
        add.setOnClickListener(v -> {
            // The dialog closes only when addOneUnitBasket returns true; otherwise it stays open
            // on the product.
            if (new BasketManager(getContext()).addOneUnitBasket(product, 0))
                dismiss();
        });
        more.setOnClickListener(v -> {
            // The product object itself is passed on, and the dialog is dismissed after the page
            // is started.
            new ActionManager(getContext()).goProductPageWithObject(product);
            dismiss();
        });
    }
}
