/*
 * A page element that shows a list or grid of products fetched for a ProductFilter. The
 * constructor inflates one of two layouts by LayoutType and then calls prepare. prepare styles the
 * views, builds the adapter over lstProducts, picks a layout manager from the cell type, shows
 * shimmer placeholders and starts the fetch. The fetch callback appends results to that same list
 * and refreshes the adapter. Detaching from the window calls the adapter's onDestroy.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.ColorFinder;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class PBE_ProductsList extends RelativeLayout {


    private Activity context = null;
    private ProductFilter pFilter = null;
    /**
     * Shared with the adapter: the fetch callback appends to this list, so it must stay the
     * instance the adapter was built with.
     */
    private List<ObjProduct> lstProducts;
    private Adp_Product adapter;
    private MyDirection dir;
    private RelativeLayout rlMain;
    private ShimmerRecyclerView rcProducts;
    private TextView txtMore;
    private TextView txtTitle;
    /**
     * TYPE1 inflates a layout with a title and a more button; TYPE2 looks up neither, so txtTitle
     * and txtMore stay null for it.
     */
    public enum LayoutType {TYPE1, TYPE2}

    private final LayoutType layoutType;
    private final String title;
    private final Adp_Product.CELL_TYPE cellType;

    /**
     * Runs when the fetch finishes and reads rcProducts and adapter at that time, which prepare
     * has already set.
     */
    private final FetchProduct.FetchProductCallback callback = new FetchProduct.FetchProductCallback() {
        @Override
        public void onComplete(List<ObjProduct> list) {
            rcProducts.hideShimmerAdapter();
            lstProducts.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Exception ex) {
            // On error only the message is logged; the shimmer is not hidden and the list stays
            // empty.
            if (ex != null) {
                Log.i("mr2app-debug", ex.getLocalizedMessage());
            }
        }
    };
    /**
     * Image for the header cell and, for TYPE2, the source of the background colour. It must not
     * be null, and an empty value means no header.
     */
    private String headerImage;

    public PBE_ProductsList(Activity context, LayoutType layoutType, Adp_Product.CELL_TYPE cellType, String title,String headerImage, ProductFilter _pFilter) {
        super(context);
        this.context = context;
        this.layoutType = layoutType;
        this.cellType = cellType;
        this.title = title;
        pFilter = _pFilter;
        this.headerImage = headerImage;


        // Inflating with attachToRoot true makes this view the parent, so findViewById on this
        // view finds the inflated children.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        switch (layoutType) {
            case TYPE1:
                inflater.inflate(R.layout.pbe_productslist_6, this, true);
                txtTitle = findViewById(R.id.pbe_productslist_6_title);
                txtMore = findViewById(R.id.pbe_productslist_6_more);
                rcProducts = findViewById(R.id.pbe_productslist_6_list);
                rlMain = findViewById(R.id.pbe_productslist_6_rl_main);
                break;
            case TYPE2:
                inflater.inflate(R.layout.pbe_productslist_3, this, true);
                rcProducts = findViewById(R.id.pbe_productslist_3_list);
                rlMain = findViewById(R.id.pbe_productslist_3_rl_main);
                break;

        }
        prepare();
    }

    private void prepare() {
        // Direction is initialised here, before its layout and text direction are applied to
        // rlMain below.
        dir = new MyDirection(context);
        dir.Init();
        Pref pref = new Pref(context);
        Typeface tp = Pref.GetFontApp(context);

        if (layoutType == LayoutType.TYPE2) {
            // The background takes the dominant colour of the encoded header image URL, found with
            // ZERO_ZERO_PIX mode, once ColorFinder reports it.
            new ColorFinder(context).findDominantColorFromURL(HelperClass.Encode_Url(headerImage), ColorFinder.DominantColorMode.ZERO_ZERO_PIX, color -> setBackgroundColor(color));
        }

        if (layoutType == LayoutType.TYPE1) {
            //setting title attributes
            txtTitle.setTypeface(tp, Typeface.BOLD);
            txtTitle.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_LIST_TITLE_TEXT", "000000")));


            //setting more attribs
            txtMore.setTypeface(tp, Typeface.BOLD);
            txtMore.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_MOREBUTTON_TEXT", "ffffff")));
            txtMore.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_MOREBUTTON_BG", "f5363e")));

            txtTitle.setText(title);
            // onClickShowAll is a field initialiser, so it already exists when the constructor
            // calls prepare.
            txtMore.setOnClickListener(onClickShowAll);
        }

        rcProducts.showShimmerAdapter();
        // layout direction
        rlMain.setLayoutDirection(dir.GetLayoutDirection());
        rlMain.setTextDirection(dir.GetTextDirection());

        lstProducts = new ArrayList<>();


        // A non-empty header image selects the adapter constructor that also takes the image, a
        // true flag and the filter; otherwise the adapter gets only the cell type and the list.
        if (!headerImage.equals("")) {
            adapter = new Adp_Product(context, cellType, lstProducts, headerImage, true, pFilter);
        } else {
            adapter = new Adp_Product(context, cellType, lstProducts);
        }

        // Each cell type sets a layout manager and a placeholder count. For example, TYPE1 is a
        // 2-column vertical grid with 6 placeholders, and TYPE6 is 3 rows scrolling sideways with
        // 4.
        switch (cellType) {
            case TYPE1: {
                rcProducts.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                rcProducts.setLayoutManager(manager);
                rcProducts.setDemoChildCount(6);
                break;
            }
            case TYPE2:
            case TYPE9:
            case TYPE3:
            case TYPE4: {
                rcProducts.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcProducts.setLayoutManager(manager);
                rcProducts.setDemoChildCount(2);
                break;
            }
            case TYPE5:
                rcProducts.setLayoutManager(new GridLayoutManager(context, 3));
                rcProducts.setDemoChildCount(4);
                break;
            case TYPE6:

                rcProducts.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
                rcProducts.setDemoChildCount(4);
                break;
            case TYPE7:
            case TYPE8: {
                rcProducts.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rcProducts.setLayoutManager(manager);
                rcProducts.setDemoChildCount(2);
                break;
            }
        }


        rcProducts.setAdapter(adapter);
        // The shimmer is shown again after the real adapter is set, so placeholders stay until
        // onComplete hides them.
        rcProducts.showShimmerAdapter();

        // Started last, after the list, adapter and layout manager exist, because the callback
        // uses them.
        new FetchProduct(context, pFilter, callback).fetch(1);


    }

    /**
     * Passes the time straight to adapter.setRemainCounterTime. It works any time after
     * construction, because prepare always creates the adapter.
     */
    public void setRemainExpTime(long time) {
        adapter.setRemainCounterTime(time);
    }

    View.OnClickListener onClickShowAll = view -> new ActionManager(context).goProductList(pFilter);

    /**
     * txtMore exists only in the TYPE1 layout, so this needs a TYPE1 list.
     */
    public void setMoreButtonVisibility(int vis) {
        txtMore.setVisibility(vis);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter's onDestroy runs before the superclass handles the detach.
        adapter.onDestroy();
        super.onDetachedFromWindow();
    }
}
