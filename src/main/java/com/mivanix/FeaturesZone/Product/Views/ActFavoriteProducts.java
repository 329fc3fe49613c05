/*
 * Shows the saved favourite products in a grid. onCreate prepares the direction-aware context,
 * preferences, settings, status bar colour and layout direction, then binds views before attaching
 * listeners. Each onResume reloads the favourites JSON from preferences. If that yields products,
 * a ProductFilter built from them drives FetchProduct, whose callback replaces the shared
 * lstProducts and builds the adapter. The item click handler reads lstProducts by position, so
 * that list must match what the adapter displays.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.RecyclerItemLestiner.RecyclerItemClickListener_Product;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActFavoriteProducts extends AppCompatActivity {
    private Context context;
    private App_Setting setting;
    private Pref pref;
    private RecyclerView lstview;
    private LinearLayout ln_back;
    /**
     * Replaced on every resume. After a fetch, it is the same list the adapter shows, and the
     * click handler depends on that.
     */
    private List<ObjProduct> lstProducts;
    private TextView txt_err;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        MyDirection myDirection = new MyDirection(getBaseContext());
        // The context returned by MyDirection, not the activity, is what preferences, the status
        // bar check and the adapter receive.
        context = myDirection.Init();
        pref = new Pref(context);
        setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colour preferences are stored as hex digits without the #, which is prepended before
            // parsing.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && App_Setting.ColorStatusbarIsLight(context)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.act_pfav);
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());

        // FindView must run first, because Lestiner attaches listeners to lstview and ln_back,
        // which FindView assigns.
        FindView();
        Lestiner();

    }

    @Override
    protected void onResume() {
        // Reloading here, rather than once in onCreate, rebuilds the list each time the activity
        // returns to the foreground.
        PrePare();
        super.onResume();
    }

    private void PrePare() {
        // Set before parsing so that a JSONException leaves an empty list, which shows the
        // empty-state message.
        lstProducts = new ArrayList<>();
        String json = pref.GetValue("pref_jsonfav", "");

        try {
            lstProducts = ObjProduct.GetProducts(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (lstProducts.size() == 0) {
            txt_err.setVisibility(View.VISIBLE);
            lstview.setVisibility(View.GONE);

        } else {

            lstview.setVisibility(View.VISIBLE);
            txt_err.setVisibility(View.GONE);

            ProductFilter filter = new ProductFilter();
            // The stored favourites feed the filter through set_pids_withProducts, and fetch(0)
            // then requests the matching products.
            filter.set_pids_withProducts(lstProducts);

            FetchProduct fetchProduct = new FetchProduct(this);
            fetchProduct.setProductFilter(filter);
            fetchProduct.setCallback(new FetchProduct.FetchProductCallback() {
                @Override
                public void onComplete(List<ObjProduct> productList) {
                    // The fetched list replaces the stored one before the adapter is built, so
                    // click positions line up with what is displayed.
                    lstProducts=productList;
                    fillAdaptor();
                }

                @Override
                public void onError(Exception error) {

                }
            });
            fetchProduct.fetch(0);

        }
    }

    private void fillAdaptor() {
        Adp_Product adapter = new Adp_Product(context, Adp_Product.CELL_TYPE.TYPE1, lstProducts);
        lstview.setAdapter(adapter);

    }

    private void FindView() {
        Typeface tf = Pref.GetFontApp(getBaseContext());
        Typeface tf_awesome = Pref.GetFontAwesome(this);

        lstview = findViewById(R.id.act_pfav_lstview);
        lstview.addItemDecoration(new SpacesItemDecoration(4, 4, 4, 4));
        // The column count comes from GetWidthPager and is read once at creation.
        GridLayoutManager manager = new GridLayoutManager(this, GetWidthPager());
        lstview.setLayoutManager(manager);

        TextView bar_txt_back = findViewById(R.id.bar_txt_back);
        TextView bar_txt_title = findViewById(R.id.bar_txt_fav);
        txt_err = findViewById(R.id.act_pfav_txtalarm);
        bar_txt_back.setTypeface(tf);
        bar_txt_title.setTypeface(tf);
        txt_err.setTypeface(tf);

        ln_back = findViewById(R.id.bar_rl_back);


        TextView bar_txt_txt_back = findViewById(R.id.bar_img_back);
        bar_txt_txt_back.setTypeface(tf_awesome);

        TextView bar_txt_txt_title = findViewById(R.id.bar_img_fav);
        bar_txt_txt_title.setTypeface(tf_awesome);

        bar_txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        bar_txt_txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        bar_txt_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        bar_txt_txt_title.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        RelativeLayout rl = findViewById(R.id.bar);
        rl.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

    }

    private void Lestiner() {

        // Item clicks are registered only when the DEFAULT_PRODUCT_CELL setting is 1, which is
        // also the default passed when the setting is read.
        if (setting.GetValue("DEFAULT_PRODUCT_CELL", 1) == 1) {
            lstview.addOnItemTouchListener(new RecyclerItemClickListener_Product(this, new RecyclerItemClickListener_Product.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, List<ObjProduct> lst) {

                }


                @Override
                public void onItemClick(View view, int position) {
                    ActionManager ma = new ActionManager(ActFavoriteProducts.this);
                    // Opens the product page using the ID of the entry at the tapped position in
                    // lstProducts.
                    ma.goProductPageWithPID(lstProducts.get(position).getProductId());
                }
            }));
        }


        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // grid column count: 3 only on large screens, otherwise 2
    private int GetWidthPager() {
        // Masking screenLayout isolates the size bucket. XLARGE and undefined sizes fall to the
        // default and get 2 columns.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 3;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 2;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 2;
            default:
                return 2;
        }

    }
}
