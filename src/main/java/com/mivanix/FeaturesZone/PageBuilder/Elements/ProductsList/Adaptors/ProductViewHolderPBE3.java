/*
 * Holds the views of one product cell in a RecyclerView list and turns taps on them into either
 * showing the product or changing its basket quantity. The constructor looks up the views once and
 * applies the app typeface, the text direction and preference colors. It hides the store line and
 * the count card according to a feature check and a setting, then attaches the four listeners.
 * Every listener reads the ObjProduct from the tapped view's tag, so the main layout and the add,
 * subtract and count views must be tagged with a product before they are clicked. A tap on the
 * count opens a GetNumberDialog, whose callback writes the chosen number straight into the basket.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dhims.timerview.TimerTextView;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.GetNumberDialog;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Views.DlgShowProduct;
import com.senfsaz.R;

class ProductViewHolderPBE3 extends RecyclerView.ViewHolder {
    TextView txtTitle;
    TextView txtStore;
    TextView txtPrice;
    Context myContext;
    RelativeLayout rlMain;
    CardView cvMain;
    ImageView imgPic;
    TextView txtDiscountLabel;
    CardView cvDiscount;
    TextView txtCount;
    TextView txtAdd;
    TextView txtSub;
    TimerTextView timeCounter;

    @SuppressLint("ClickableViewAccessibility")
    ProductViewHolderPBE3(View itemView, Context context) {
        // Java runs the listener field initializers right after super() returns and before the
        // rest of this body. That is why the listeners declared further down are already non-null
        // when they are attached at the end.
        super(itemView);
        myContext = context;

        Typeface font = Pref.GetFontApp(myContext);
        Typeface fontAwesome = Pref.GetFontAwesome(myContext);
        Pref pref = new Pref(myContext);
        MyDirection myDirection = new MyDirection(myContext);

        txtTitle = itemView.findViewById(R.id.cell_product_list_pbe_3_txt_name);
        txtTitle.setTypeface(font);
        txtTitle.setTextDirection(myDirection.GetTextDirection());
        txtStore = itemView.findViewById(R.id.cell_product_list_pbe_3_txt_store);
        txtStore.setTypeface(font);
        txtStore.setTextDirection(myDirection.GetTextDirection());
        txtPrice = itemView.findViewById(R.id.cell_product_list_pbe_3_txt_price);
        txtPrice.setTypeface(font, Typeface.BOLD);
        txtPrice.setTextDirection(myDirection.GetTextDirection());

        rlMain = itemView.findViewById(R.id.cell_product_list_pbe_3_rlmain);
        cvMain = itemView.findViewById(R.id.cell_product_list_pbe_3_cv_main);
        imgPic = itemView.findViewById(R.id.cell_product_list_pbe_3_img_product);
        txtDiscountLabel = itemView.findViewById(R.id.cell_product_list_pbe_3_txt_discount);
        txtDiscountLabel.setTypeface(font);
        cvDiscount = itemView.findViewById(R.id.cell_product_list_pbe_3_cv_discount);
        // Color.parseColor needs the leading "#", so stored values must be bare hex digits, as in
        // the default "ffffff" becoming "#ffffff". A value it cannot parse throws
        // IllegalArgumentException here, during construction.
        txtDiscountLabel.setTextColor(Color.parseColor("#" +
                pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txtDiscountLabel.setBackgroundColor(Color.parseColor("#" +
                pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        // The store line shows only while "F-dokan" validates; GONE also removes its space from
        // the layout.
        if (FeatureValidation.isValid("F-dokan")) {
            txtStore.setVisibility(View.VISIBLE);
        } else {
            txtStore.setVisibility(View.GONE);
        }

        // When DEFAULT_PRODUCT_CELL is unset, the default 2 keeps the quantity controls. Only 1
        // hides the count card, and its views are still looked up and wired below.
        if (new App_Setting(myContext).GetValue("DEFAULT_PRODUCT_CELL", 2)==1){
            itemView.findViewById(R.id.cell_product_list_pbe_3_cv_count).setVisibility(View.GONE);
        }

        txtCount = itemView.findViewById(R.id.cell_product_list_pbe_3_txt_count);
        txtCount.setTypeface(font, Typeface.BOLD);
        txtCount.setTextColor(Color.parseColor("#" +
                pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));
        txtAdd = itemView.findViewById(R.id.cell_product_list_pbe_3_img_arrow_point_add);
        txtAdd.setTypeface(fontAwesome, Typeface.BOLD);
        txtAdd.setTextColor( Color.parseColor("#" +
                pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));
        txtSub = itemView.findViewById(R.id.cell_product_list_pbe_3_img_arrow_point_sub);
        txtSub.setTypeface(fontAwesome, Typeface.BOLD);
        txtSub.setTextColor( Color.parseColor("#" +
                pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));
        timeCounter = itemView.findViewById(R.id.cell_product_list_pbe_3_counter);
        timeCounter.setTypeface(font, Typeface.BOLD);

        rlMain.setOnClickListener(onItemClickListener);
        txtAdd.setOnClickListener(clickAdd);
        txtSub.setOnClickListener(clickSub);
        txtCount.setOnClickListener(clickNumber);
    }

    /**
     * A new BasketManager is built on each tap, so the holder itself keeps no basket state between
     * clicks.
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

    /**
     * quick_display_product is read on every tap, so changing it affects cells already on screen.
     * A stored or default "1" shows a DlgShowProduct dialog, and any other value, such as "0",
     * opens the product page through ActionManager.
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

    View.OnClickListener clickNumber = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct product = (ObjProduct) v.getTag();
            // A "variable" product ignores the tap. Because the literal is compared first, a null
            // type counts as non-variable and still opens the dialog.
            if("variable".equals(product.getType())) {
                return;
            }
            GetNumberDialog dlg = new GetNumberDialog(myContext, product, product.getMinBasketQuantity(), product.getMaxBasketQuantity(), numberDialogCallback, myContext.getString(R.string.enter_quantity));
            dlg.show();
        }
    };

    /**
     * Casts the returned object back to ObjProduct and sets the basket quantity to the chosen
     * number outright, rather than stepping it by one.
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
