/*
 * Holds a compact product cell with an image, a title and a number, in which a tap on the main
 * layout opens the tagged product. The title uses the app typeface, while the number uses a
 * separate bold typeface.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Views.DlgShowProduct;
import com.senfsaz.R;

class ProductViewHolderPBE6 extends RecyclerView.ViewHolder {

    ImageView imgPic;
    TextView txtTitle;
    TextView txtNumber;
    LinearLayout llMain;
    Context myContext;

    @SuppressLint("ClickableViewAccessibility")
    ProductViewHolderPBE6(View itemView, Context context) {
        super(itemView);
        myContext = context;

        Typeface font = Pref.GetFontApp(myContext);
        new Pref(myContext);

        llMain = itemView.findViewById(R.id.cell_product_list_pbe_6_rlmain);
        imgPic = itemView.findViewById(R.id.cell_product_list_pbe_6_img_product);
        txtTitle = itemView.findViewById(R.id.cell_product_list_pbe_6_txt_name);
        txtTitle.setTypeface(font, Typeface.NORMAL);
        txtNumber = itemView.findViewById(R.id.cell_product_list_pbe_6_txt_number);
        // The number uses Pref.FontIransansBold plus the BOLD style rather than the app font given
        // to the title.
        txtNumber.setTypeface(Pref.FontIransansBold(myContext), Typeface.BOLD);

        llMain.setOnClickListener(onItemClickListener);
    }

    /**
     * The ObjProduct comes from the main layout's tag. quick_display_product is checked on each
     * tap, where "1", also the default, shows a DlgShowProduct dialog and any other value opens
     * the product page.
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
}
