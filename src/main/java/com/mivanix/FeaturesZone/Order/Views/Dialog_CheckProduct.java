/*
 * Shows, in a dialog without a title bar, a vertical list of the given ObjExistProduct items under
 * a title read from the product_not_exist string. The constructor loads the app font and the text
 * direction. onCreate builds the views from the dlg_downloadfile layout and hands the list to
 * Adp_ExistProduct with the cell_adp_exist_p row layout.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacingItemDecoration;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_ExistProduct;
import com.mivanix.FeaturesZone.Order.Objects.ObjExistProduct;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class Dialog_CheckProduct extends Dialog {
    /**
     * Replaced by the list passed to the constructor, and the adapter is built from that same list
     * object.
     */
    private List<ObjExistProduct> lst = new ArrayList<>();
    private final Typeface TF;
    private final Activity c;
    private final MyDirection dir;

    public Dialog_CheckProduct(Activity c, List<ObjExistProduct> lst) {
        super(c);

        TF = Pref.GetFontApp(c);

        this.lst = lst;
        dir = new MyDirection(c);
        // Init runs here, before onCreate asks GetTextDirection for the title's direction.
        dir.Init();
        this.c = c;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_downloadfile);

        TextView txttitle = findViewById(R.id.dlg_downloadfile_txttitle);
        txttitle.setText(c.getResources().getString(R.string.product_not_exist));
        txttitle.setTextDirection(dir.GetTextDirection());

        RecyclerView reclist = findViewById(R.id.dlg_downloadfile_reclist);
        reclist.addItemDecoration(new SpacingItemDecoration(2));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(c);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclist.setLayoutManager(linearLayoutManager);
        Adp_ExistProduct Adp_Product = new Adp_ExistProduct(c, R.layout.cell_adp_exist_p, lst);
        reclist.setAdapter(Adp_Product);

        txttitle.setTypeface(TF);

        // Touches outside the window are ignored, so the dialog stays open until it is cancelled
        // or dismissed some other way.
        setCanceledOnTouchOutside(false);

    }


}
