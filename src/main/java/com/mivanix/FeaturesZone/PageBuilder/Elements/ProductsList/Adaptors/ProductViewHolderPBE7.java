/*
 * Holds a product cell laid out in a ConstraintLayout, with an image, title, price, a discount
 * badge and basket quantity controls. The constructor sets fonts and preference colors, may hide
 * the basket shape by setting, and then wires the listeners. Each listener reads the ObjProduct
 * from the tapped view's tag, which must be set during binding. Plus and minus step the basket by
 * one unit through BasketManager, and a tap on the count opens a bounded number dialog whose
 * result replaces the quantity.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.GetNumberDialog;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Views.DlgShowProduct;
import com.senfsaz.R;

class ProductViewHolderPBE7 extends RecyclerView.ViewHolder {
    ConstraintLayout llMain;
    ImageView imgPic;
    TextView txtTitle;
    TextView txtPrice;
    TextView txtDiscount;
    RoundRectView discountView;
    TextView txtCount;
    TextView txtAdd;
    TextView txtSub;

    Context myContext;

    @SuppressLint("ClickableViewAccessibility")
    ProductViewHolderPBE7(View itemView, Context context) {
        // The listener fields are initialized right after super() returns, so they are non-null
        // when attached at the end of this constructor.
        super(itemView);
        myContext = context;

        Typeface font = Pref.GetFontApp(myContext);
        Pref pref = new Pref(myContext);

        llMain = itemView.findViewById(R.id.cell_product_list_pbe_7_cn_main);
        imgPic = itemView.findViewById(R.id.cell_product_list_pbe_7_img);
        txtTitle = itemView.findViewById(R.id.cell_product_list_pbe_7_txt_name);
        txtPrice = itemView.findViewById(R.id.cell_product_list_pbe_7_txt_price);
        txtDiscount = itemView.findViewById(R.id.cell_product_list_pbe_7_txt_discount);
        discountView = itemView.findViewById(R.id.cell_product_list_pbe_7_sh_discount);
        txtDiscount.setTypeface(font, Typeface.BOLD);
        txtTitle.setTypeface(font, Typeface.NORMAL);
        txtPrice.setTypeface(font, Typeface.NORMAL);

        // The basket shape is hidden only when DEFAULT_PRODUCT_CELL is 1; with the default 2 it
        // stays visible. Its views are still looked up and get listeners either way.
        if (new App_Setting(myContext).GetValue("DEFAULT_PRODUCT_CELL", 2)==1){
            itemView.findViewById(R.id.cell_product_list_pbe_7_sh_basket).setVisibility(View.GONE);
        }

        Typeface fontAwesome = Pref.GetFontAwesome(myContext);

        txtCount = itemView.findViewById(R.id.cell_product_list_pbe_7_txt_count);
        txtCount.setTypeface(font, Typeface.BOLD);
        // "#" is prepended, so the stored color must be bare hex digits, for example "000000"
        // becoming "#000000". An unparsable value throws IllegalArgumentException in the
        // constructor.
        txtCount.setTextColor(Color.parseColor("#" +
                pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));
        txtAdd = itemView.findViewById(R.id.cell_product_list_pbe_7_img_arrow_point_add);
        // The add and subtract controls are TextViews rendered with the icon typeface from
        // Pref.GetFontAwesome.
        txtAdd.setTypeface(fontAwesome, Typeface.BOLD);
        txtAdd.setTextColor( Color.parseColor("#" +
                pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));
        txtSub = itemView.findViewById(R.id.cell_product_list_pbe_7_img_arrow_point_sub);
        txtSub.setTypeface(fontAwesome, Typeface.BOLD);
        txtSub.setTextColor( Color.parseColor("#" +
                pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

        llMain.setOnClickListener(onItemClickListener);
        txtAdd.setOnClickListener(clickAdd);
        txtSub.setOnClickListener(clickSub);
        txtCount.setOnClickListener(clickNumber);

    }

    /**
     * The setting is read on each tap. A stored or default "1" shows DlgShowProduct, and any other
     * value, such as "0", opens the product page.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct prd = (ObjProduct) v.getTag();

            App_Setting appSetting = new App_Setting(myContext);
            String value = appSetting.GetValue("quick_display_product", "1");
            boolean check = value.equals("1");
            if (check) {
                DlgShowProduct m = new DlgShowProduct(myContext, prd);
                m.show();
            } else {
                ActionManager actionManager = new ActionManager(myContext);
                actionManager.goProductPageWithObject(prd);
            }

        }
    };

    /**
     * Removes one unit of the tagged product; a new BasketManager is built per tap, so no basket
     * state is held in the holder.
     */
    private final View.OnClickListener clickSub = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct product = (ObjProduct) v.getTag();
            BasketManager basketManager = new BasketManager(myContext);
            basketManager.subOneUnitBasket(product, 0);
        }
    };
    private final View.OnClickListener clickAdd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct product = (ObjProduct) v.getTag();
            BasketManager basketManager = new BasketManager(myContext);
            basketManager.addOneUnitBasket(product, 0);
        }
    };

    View.OnClickListener clickNumber = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct product = (ObjProduct) v.getTag();
            // "variable" products get no quantity dialog. Calling equals on the literal means a
            // null type still shows the dialog.
            if("variable".equals(product.getType())) {
                return;
            }
            GetNumberDialog dlg = new GetNumberDialog(myContext, product, product.getMinBasketQuantity(), product.getMaxBasketQuantity(), numberDialogCallback, myContext.getString(R.string.enter_quantity));
            dlg.show();
        }
    };

    /**
     * Casts the returned object back to ObjProduct and sets its basket quantity to the chosen
     * number outright.
     */
    GetNumberDialog.Callback numberDialogCallback = new GetNumberDialog.Callback() {
        @Override
        public void onSelect(int number, Object o) {
            ObjProduct p = (ObjProduct) o;
            BasketManager basketManager = new BasketManager(myContext);
            basketManager.forceChangeQuantity(p, 0, number);
        }
    };

}
