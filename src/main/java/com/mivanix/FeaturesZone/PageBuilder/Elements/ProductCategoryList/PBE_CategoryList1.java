/*
 * Shows a titled, horizontally scrolling grid of products fetched with a filter. The constructor
 * inflates the layout, finds the views, styles the title, sets the layout and text direction, and
 * starts the shimmer placeholder. Setup must be called afterwards: it creates the list and
 * Adp_Product adapter and starts the fetch, whose callback appends the results or shows an error
 * toast. When the view is detached, the adapter's onDestroy is called.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductCategoryList;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class PBE_CategoryList1 extends RelativeLayout {
    private final Activity context;
    private List<ObjProduct> lstCategories;
    private TextView txtTitle;
    private ShimmerRecyclerView rcCategories;
    private Adp_Product adp1;
    private MyDirection dir;
    private RelativeLayout rlMain;
    /**
     * The callback uses lstCategories and adp1, which exist only after Setup, and no fetch starts
     * before Setup creates them.
     */
    private final FetchProduct.FetchProductCallback callback=new FetchProduct.FetchProductCallback() {
        @Override
        public void onComplete(List<ObjProduct> lst) {
            rcCategories.hideShimmerAdapter();
            // Results are appended rather than replacing the list, but each Setup call starts from
            // a fresh empty list.
            lstCategories.addAll(lst);
            adp1.notifyDataSetChanged();
        }

        @Override
        public void onError(Exception error) {
            // On error the list stays empty; the only visible changes are the toast and the hidden
            // shimmer.
            ToastAlert.makeText(context, getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            rcCategories.hideShimmerAdapter();
        }

    };

    public PBE_CategoryList1(Activity context) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        inflater.inflate(R.layout.pbe_categorylist_1, this, true);
        findView();
        // findView has to run first, because prepare uses the views it finds.
        prepare();
    }

    private void findView() {
        txtTitle = findViewById(R.id.pbe_categorieslist_1_title);
        rcCategories = findViewById(R.id.pbe_categorieslist_1_list);
        rlMain = findViewById(R.id.pbe_categorieslist_1_rl_main);

    }


    private void prepare() {

        rcCategories.showShimmerAdapter();
        // A horizontal grid with span 3 has three rows and scrolls sideways; for example, seven
        // products fill columns of three, three and one.
        rcCategories.setLayoutManager(new GridLayoutManager(this.context, 3, GridLayoutManager.HORIZONTAL, false));

        dir = new MyDirection(this.context);
        // Init runs before the direction getters are called further down.
        dir.Init();


        Pref pf = new Pref(this.context);
        Typeface tf = Pref.GetFontApp(this.context);

        txtTitle.setTypeface(tf, Typeface.BOLD);
        // The title takes the action bar background colour, and the stored hex value is prefixed
        // with #.
        txtTitle.setTextColor(Color.parseColor("#" + pf.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        rlMain.setLayoutDirection(dir.GetLayoutDirection());
        rlMain.setTextDirection(dir.GetTextDirection());
    }

    public void Setup(ProductFilter productFilter, String title) {
        lstCategories = new ArrayList<>();
        // Adp_Product gets the same list instance that the callback later fills, so
        // notifyDataSetChanged shows the appended items.
        adp1 = new Adp_Product(this.context, Adp_Product.CELL_TYPE.TYPE6, lstCategories);
        rcCategories.setAdapter(adp1);
        // The shimmer is shown again after the new adapter is set and stays until either callback
        // method hides it.
        rcCategories.showShimmerAdapter();
        new FetchProduct(this.context, productFilter, callback).fetch(1);
        txtTitle.setText(title);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a view that is detached before Setup has ever been called.
        if (adp1 != null) adp1.onDestroy();
        super.onDetachedFromWindow();
    }
}
