/*
 * Prepares a single product cell in a list: it finds the child views, styles them from the stored
 * app fonts and colors, and attaches the tap handlers. The cell body opens the product as either a
 * quick dialog or a full page, depending on a setting. The two arrow views call the basket's
 * one-unit add and subtract methods. Tapping the count asks for an exact number through
 * GetNumberDialog, whose callback forwards that number to BasketManager. All handlers take their
 * product from the tapped view's tag rather than from a field.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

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

class ProductViewHolderPBE9 extends RecyclerView.ViewHolder {
    Context myContext;
    ConstraintLayout clMain;
    ImageView imgPic;
    TextView txtTitle;
    TextView txtPrice;
    TextView txtDiscount;
    RoundRectView discountView;
    TextView txtCount;
    TextView txtAdd;
    TextView txtSub;


    ProductViewHolderPBE9(View itemView, Context context) {
        super(itemView);
        myContext = context;
        Typeface tf = Pref.GetFontApp(myContext);
        Pref pref = new Pref(myContext);
        clMain = itemView.findViewById(R.id.cell_product_list_pbe_9_cl_main);
        imgPic = itemView.findViewById(R.id.cell_product_list_pbe_9_img);
        txtTitle = itemView.findViewById(R.id.cell_product_list_pbe_9_txt_name);
        txtPrice = itemView.findViewById(R.id.cell_product_list_pbe_9_txt_price);
        txtDiscount = itemView.findViewById(R.id.cell_product_list_pbe_9_txt_discount);
        discountView = itemView.findViewById(R.id.cell_product_list_pbe_9_sh_discount);

        txtTitle.setTypeface(tf, Typeface.NORMAL);
        txtPrice.setTypeface(tf, Typeface.NORMAL);
        txtDiscount.setTypeface(tf, Typeface.BOLD);

        // Only a stored value of 1 hides the basket shape, using GONE. The default 2, returned
        // when nothing is stored, and any other value keep it shown.
        int default_product_cell = new App_Setting(context).GetValue("DEFAULT_PRODUCT_CELL", 2);
        if (default_product_cell == 1) {
            itemView.findViewById(R.id.cell_product_list_pbe_9_sh_basket).setVisibility(View.GONE);
        }

        Typeface font = Pref.GetFontAwesome(myContext);

        txtCount = itemView.findViewById(R.id.cell_product_list_pbe_9_txt_count);
        txtCount.setTypeface(tf, Typeface.BOLD);
        // The "#" is added because the setting holds bare hex digits, so the default "000000"
        // parses as black. A malformed stored value makes Color.parseColor throw
        // IllegalArgumentException during construction.
        txtCount.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

        txtAdd = itemView.findViewById(R.id.cell_product_list_pbe_9_img_arrow_point_add);
        // The arrows use the typeface from Pref.GetFontAwesome rather than the app font, while
        // sharing the count's text color.
        txtAdd.setTypeface(font, Typeface.BOLD);
        txtAdd.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

        txtSub = itemView.findViewById(R.id.cell_product_list_pbe_9_img_arrow_point_sub);
        txtSub.setTypeface(font, Typeface.BOLD);
        txtSub.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

        // Java runs the listener field initializers before this constructor body, which is why
        // these fields are already set here.
        clMain.setOnClickListener(onItemClickListener);
        txtAdd.setOnClickListener(clickAdd);
        txtSub.setOnClickListener(clickSub);
        txtCount.setOnClickListener(clickNumber);

    }

    /**
     * Each handler casts the clicked view's tag to ObjProduct. The binding code must therefore put
     * the product on clMain, txtAdd, txtSub and txtCount before they are tapped.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ObjProduct product = (ObjProduct) v.getTag();
            App_Setting setting = new App_Setting(myContext);
            // "1" is also the fallback when the setting is missing, so by default the product
            // opens in a dialog. Any other value navigates to the product page through
            // ActionManager.
            if (setting.GetValue("quick_display_product", "1").equals("1")) {
                DlgShowProduct dlgShowProduct = new DlgShowProduct(myContext, product);
                dlgShowProduct.show();

            } else {
                ActionManager actionManager = new ActionManager(myContext);
                actionManager.goProductPageWithObject(product);
            }
        }
    };

    private final View.OnClickListener clickSub = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ObjProduct product = (ObjProduct) view.getTag();
            BasketManager basketManager = new BasketManager(myContext);
            basketManager.subOneUnitBasket(product, 0);
        }
    };

    private final View.OnClickListener clickAdd = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ObjProduct product = (ObjProduct) view.getTag();
            BasketManager basketManager = new BasketManager(myContext);
            basketManager.addOneUnitBasket(product, 0);
        }
    };


    View.OnClickListener clickNumber = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ObjProduct product = (ObjProduct) view.getTag();

            // Variable-type products are excluded from direct quantity entry: the tap returns
            // before any dialog appears. Putting the literal first keeps a null type from
            // throwing.
            if ("variable".equals(product.getType())) return;

            // Limits come from the product's own minimum and maximum basket quantity. The product
            // is passed as the item, so the callback can act on it without the holder storing it.
            GetNumberDialog dlg = new GetNumberDialog(myContext, product,
                    product.getMinBasketQuantity(), product.getMaxBasketQuantity(),
                    numberDialogCallback,
                    myContext.getString(R.string.enter_quantity));
            dlg.show();
        }
    };
    GetNumberDialog.Callback numberDialogCallback = new GetNumberDialog.Callback() {
        @Override
        public void onSelect(int counts, Object selectItem) {
            ObjProduct product = (ObjProduct) selectItem;
            BasketManager basketManager = new BasketManager(myContext);
            // Unlike the one-step arrow handlers, this hands the dialog's count straight to
            // forceChangeQuantity, with the same 0 argument they use.
            basketManager.forceChangeQuantity(product, 0, counts);
        }
    };
}
