/*
 * Holds an image-only product cell: one picture, four frame layouts around it and a clickable main
 * layout. A tap reads the ObjProduct from the main layout's tag and either previews it in a dialog
 * or opens its page, depending on a setting.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Views.DlgShowProduct;
import com.senfsaz.R;

class ProductViewHolderPBE5 extends RecyclerView.ViewHolder {

    ImageView imgPic;
    RelativeLayout rlMain;
    /**
     * These four frames are only looked up here; this class puts nothing into them.
     */
    FrameLayout flBottom;
    FrameLayout flTop;
    FrameLayout flRight;
    FrameLayout flLeft;
    Context myContext;

    @SuppressLint("ClickableViewAccessibility")
    ProductViewHolderPBE5(View itemView, Context context) {
        super(itemView);
        myContext = context;

        rlMain = itemView.findViewById(R.id.cell_product_list_pbe_5_rlmain);
        imgPic = itemView.findViewById(R.id.cell_product_list_pbe_5_img_product);
        flBottom = itemView.findViewById(R.id.cell_product_list_pbe_5_fl_bottom);
        flTop = itemView.findViewById(R.id.cell_product_list_pbe_5_fl_top);
        flRight = itemView.findViewById(R.id.cell_product_list_pbe_5_fl_right);
        flLeft = itemView.findViewById(R.id.cell_product_list_pbe_5_fl_left);

        rlMain.setOnClickListener(onItemClickListener);
    }

    /**
     * quick_display_product is read on every tap with a default of "1". Exactly "1" shows
     * DlgShowProduct, and any other value opens the product page through ActionManager. The main
     * layout's tag must hold an ObjProduct, or the cast fails.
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
