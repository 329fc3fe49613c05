/*
 * Builds a vendor's page from the vendor JSON passed in the intent, then fills it from two
 * requests keyed by the store id extra. onCreate sets up the banner pager and three lists around
 * field-held lists, so the request callbacks only change those lists and notify the adapters.
 * Products and categories load once; reviews reload whenever a new review is sent, because the
 * send dialog gets loadComments as its callback.
 */
package com.mivanix.FeaturesZone.Dokan.Views;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.Fragment_SliderVendor;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_CntVendor;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_listCatVendor_Horiz;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendorComment;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Slider.Adp_GalleryPager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* A vendor's page: name and picture, banners, its product categories and products, and its reviews. */
public class ActVendorProfile extends AppCompatActivity {

    private final List<ObjProductCategory> cats = new ArrayList<>();
    private final List<ObjProduct> products = new ArrayList<>();
    private final List<ObjVendorComment> comments = new ArrayList<>();
    private ObjVendor vendor;
    private int storeId;
    private Adp_listCatVendor_Horiz adpCats;
    private Adp_Product adpProducts;
    private Adp_CntVendor adpCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vendor_profile);
        // The id used for both requests comes from its own extra, and is 0 if absent, not from the
        // vendor JSON.
        storeId = getIntent().getIntExtra("store_Id", 0);
        try {
            vendor = new ObjVendor(new JSONObject(getIntent().getStringExtra("ext_vendor")));
        } catch (JSONException e) {
            e.printStackTrace();
            // Without a readable vendor the page closes, and returning here keeps the rest of
            // setup from touching a null vendor.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.act_vendor_profile_txt_name)).setText(vendor.get_store_name());
        Glide.with(this).load(vendor.get_Icon()).into((ImageView) findViewById(R.id.act_vendor_profile_img));

        Adp_GalleryPager adpBanners = new Adp_GalleryPager(getSupportFragmentManager());
        JSONArray banners = vendor.json.optJSONArray("banners");
        List<String> imgs = new ArrayList<>();
        // All banner pictures are gathered first so that each slide fragment receives the full
        // list of images along with its own title, picture, type and value.
        for (int i = 0; banners != null && i < banners.length(); i++)
            imgs.add(banners.optJSONObject(i).optString(Parse.Slider_Pic));
        // A missing banners array leaves the pager with no slides.
        for (int i = 0; banners != null && i < banners.length(); i++) {
            JSONObject b = banners.optJSONObject(i);
            adpBanners.addFragment(Fragment_SliderVendor.newInstance(b.optString(Parse.Slider_Title), b.optString(Parse.Slider_Pic),
                    b.optInt(Parse.Slider_Type), b.optString(Parse.Slider_Value), imgs, R.layout.fragment_main_slider));
        }
        ((ViewPager) findViewById(R.id.act_vendor_profile_pager)).setAdapter(adpBanners);

        RecyclerView rcCats = findViewById(R.id.act_vendor_profile_rcv_cats);
        rcCats.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adpCats = new Adp_listCatVendor_Horiz(cats, this, "#ffffff", "#000000");
        rcCats.setAdapter(adpCats);

        RecyclerView rcProducts = findViewById(R.id.act_vendor_profile_rcv_products);
        rcProducts.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is turned off so the list moves with the enclosing scroll rather than
        // scrolling separately.
        rcProducts.setNestedScrollingEnabled(false);
        adpProducts = new Adp_Product(this, Adp_Product.CELL_TYPE.TYPE1, products);
        rcProducts.setAdapter(adpProducts);

        RecyclerView rcCnt = findViewById(R.id.act_vendor_profile_rcv_cnt);
        rcCnt.setLayoutManager(new LinearLayoutManager(this));
        rcCnt.setNestedScrollingEnabled(false);
        adpCnt = new Adp_CntVendor(this, R.layout.cell_cnt_vendor, comments);
        rcCnt.setAdapter(adpCnt);

        findViewById(R.id.act_vendor_profile_txt_send_cnt).setOnClickListener(v -> {
            // Only a logged-in user, as read from the pref_islogin2 flag, gets the review dialog;
            // anyone else is sent to the customer login screen.
            if (new Pref(this).GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult))
                new DlgSendVendorComment(this, vendor, this::loadComments).show(getFragmentManager(), "send_cnt_vendor");
            else
                new ActionManager(this).goCustomerLogin();
        });

        // Both requests start after every adapter exists, since their callbacks notify the
        // adapters.
        loadProducts();
        loadComments();
    }

    private void loadProducts() {
        FetchData fetch = new FetchData(this);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    // Results are appended without clearing, which holds because loadProducts is
                    // called only once, from onCreate. A parse failure in the categories skips the
                    // products too, yet both adapters are still notified.
                    cats.addAll(Parse.getCats(ActVendorProfile.this, result));
                    products.addAll(Parse.getProduct(ActVendorProfile.this, result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adpCats.notifyDataSetChanged();
                adpProducts.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed request only shows a toast; the lists keep what they had.
                ToastAlert.makeText(ActVendorProfile.this, getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            }
        });
        fetch.excute(LinkMaker.getVendorProducts(this, storeId));
    }

    private void loadComments() {
        FetchData fetch = new FetchData(this);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // Clearing before adding lets this run again after a review is sent without
                // duplicating the list; unparsable data leaves it empty.
                comments.clear();
                comments.addAll(ObjVendorComment.GetList(result));
                adpCnt.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ToastAlert.makeText(ActVendorProfile.this, getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            }
        });
        fetch.excute(LinkMaker.getVendorComments(this, storeId));
    }
}
