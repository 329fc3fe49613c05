/*
 * Holds the views of one product cell that uses the pbe_2 ids and hooks up its taps. The
 * constructor finds each view, sets font, text direction and Pref colours, and hides the store
 * line or the count card by feature and setting. Every handler takes its ObjProduct from the
 * tapped view's tag, so tags must be set when the cell is bound. Taps on plus or minus step the
 * basket by one unit, a tap on the count asks for a number that replaces the quantity, and a tap
 * on the cell shows the product quickly or on its own page.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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

class ProductViewHolderPBE2 extends RecyclerView.ViewHolder {
    /**
     * Set in the constructor and read by every handler when a click arrives.
     */
    Context myContext;
    TextView txtTitle;
    TextView txtStore;
    TextView txtPrice;
    RelativeLayout rlMain;
    CardView cvMain;
    ImageView imgPic;
    TextView txtDiscountLabel;
    CardView cvDiscount;
    TextView txtCount;
    TextView txtAdd;
    TextView txtSub;

    /**
     * Refers to numberDialogCallback, which is declared below. This works because the field is
     * read only inside onClick, after all fields are initialised.
     */
    View.OnClickListener clickNumber = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ObjProduct produt = (ObjProduct) view.getTag();
            // A product of type "variable" opens no quantity dialog.
            if ("variable".equals(produt.getType()))
                return;
            // The dialog limits input to the product's minimum and maximum basket quantities and
            // reports the result, with the product, to numberDialogCallback.
            GetNumberDialog dn =
                    new GetNumberDialog(myContext, produt, produt.getMinBasketQuantity(), produt.getMaxBasketQuantity(),
                            numberDialogCallback, myContext.getString(R.string.enter_quantity));
            dn.show();

        }
    };

    /**
     * Replaces the basket quantity with the entered number in one call instead of adding or
     * removing units.
     */
    GetNumberDialog.Callback numberDialogCallback = (number, objProduct) -> {
        ObjProduct objP = (ObjProduct) objProduct;
        new BasketManager(myContext).forceChangeQuantity(objP, 0, number);
    };
    /**
     * Step handlers: each tap adds or removes one unit of the tagged product through a new
     * BasketManager.
     */
    private final View.OnClickListener clickSub = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct objP = (ObjProduct) v.getTag();
            new BasketManager(myContext).subOneUnitBasket(objP, 0);

        }
    };
    private final View.OnClickListener clickAdd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct objP = (ObjProduct) v.getTag();
            new BasketManager(myContext).addOneUnitBasket(objP, 0);
        }
    };
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct model = (ObjProduct) v.getTag();
            App_Setting setting = new App_Setting(myContext);
            // quick_display_product defaults to "1", which shows DlgShowProduct; any other stored
            // value opens the full product page through ActionManager.
            if (setting.GetValue("quick_display_product", "1").equals("1")) {
                new DlgShowProduct(myContext, model).show();
            } else {
                new ActionManager(myContext).goProductPageWithObject(model);
            }
        }
    };

    ProductViewHolderPBE2(View v, Context context) {
        super(v);
        myContext = context;
        Typeface tp = Pref.GetFontApp(myContext);
        Typeface tpAwesome = Pref.GetFontAwesome(myContext);
        Pref pref = new Pref(myContext);
        MyDirection dir = new MyDirection(myContext);


        txtTitle = v.findViewById(R.id.cell_product_list_pbe_2_txt_name);
        txtTitle.setTypeface(tp);
        txtTitle.setTextDirection(dir.GetTextDirection());
        txtStore = v.findViewById(R.id.cell_product_list_pbe_2_txt_store);
        txtStore.setTypeface(tp);
        txtStore.setTextDirection(dir.GetTextDirection());
        txtPrice = v.findViewById(R.id.cell_product_list_pbe_2_txt_price);
        txtPrice.setTypeface(tp, Typeface.BOLD);
        txtPrice.setTextDirection(dir.GetTextDirection());
        rlMain = v.findViewById(R.id.cell_product_list_pbe_2_rlmain);
        cvMain = v.findViewById(R.id.cell_product_list_pbe_2_cv_main);
        imgPic = v.findViewById(R.id.cell_product_list_pbe_2_img_product);

        txtDiscountLabel = v.findViewById(R.id.cell_product_list_pbe_2_txt_discount);
        txtDiscountLabel.setTypeface(tp);
        cvDiscount = v.findViewById(R.id.cell_product_list_pbe_2_cv_discount);

        // Colours are stored as hex without the leading "#", which is added here. A stored value
        // that is not valid hex makes Color.parseColor throw.
        txtDiscountLabel.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txtDiscountLabel.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        // The store name is visible only when the "F-dokan" feature check passes.
        if (FeatureValidation.isValid("F-dokan")) {
            txtStore.setVisibility(View.VISIBLE);
        } else {
            txtStore.setVisibility(View.GONE);
        }


        // A stored DEFAULT_PRODUCT_CELL of 1 hides the count card; the default of 2 leaves it
        // shown.
        if (new App_Setting(myContext).GetValue("DEFAULT_PRODUCT_CELL", 2) == 1) {
            View cv = v.findViewById(R.id.cell_product_list_pbe_2_cv_count);
            cv.setVisibility(View.GONE);
        }


        //setValue
        txtCount = v.findViewById(R.id.cell_product_list_pbe_2_txt_count);
        txtCount.setTypeface(tp, Typeface.BOLD);
        txtCount.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

        txtAdd = v.findViewById(R.id.cell_product_list_pbe_2_img_arrow_point_add);
        // The plus and minus labels use the Pref.GetFontAwesome typeface, not the app font, and
        // share the count's colour.
        txtAdd.setTypeface(tpAwesome, Typeface.BOLD);
        txtAdd.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

        txtSub = v.findViewById(R.id.cell_product_list_pbe_2_img_arrow_point_sub);
        txtSub.setTypeface(tpAwesome, Typeface.BOLD);
        txtSub.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));


        //setting opclick.....
        rlMain.setOnClickListener(onItemClickListener);
        // Listeners are set once per holder, so binding only has to update each view's tag.
        txtAdd.setOnClickListener(clickAdd);
        txtSub.setOnClickListener(clickSub);
        txtCount.setOnClickListener(clickNumber);
    }
}
