/*
 * Shows one product's page. onCreate keeps the main view hidden and gets the product either by
 * decoding the JSON extra or by fetching ext_id. Show runs only once a product is present; it
 * makes the page visible and fills each section. Visible sets each section's visibility from
 * App_Setting, keyed by a product-page point. Favourites live in Pref as a JSON array of products,
 * read on each use and written back after each toggle. Comments, related products and, when the
 * stored JSON setting allows, an ad are requested after the rest of the page is set up.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.FragmentCreator;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.AD.AD_Builder;
import com.mivanix.FeaturesZone.Product.Adaptors.Adp_Comment;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjComment;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.QR.Views.Dialog_QR;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* The product page: extra ext_call 1 fetches the product ext_id, 2 reads ext_product (ObjProduct.GetProduct JSON). */
public class ActViewProduct extends AppCompatActivity {

    /**
     * The number of comments shown on this page; the full list opens through goComments.
     */
    private static final int LAST_COMMENTS = 3;
    /**
     * Set before Show is called; Show and every method it reaches read it, so none of them may run
     * before a product is loaded.
     */
    private ObjProduct product;
    private App_Setting setting;
    private Pref pref;
    private Button btn_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_view_product);
        pref = new Pref(this);
        setting = new App_Setting(this);
        // The main view stays hidden until Show, so a failed fetch or bad JSON leaves an empty
        // page rather than unfilled fields.
        findViewById(R.id.act_view_product_main).setVisibility(View.GONE);
        // Any other value, including a missing extra (0), takes the fetch path.
        if (getIntent().getIntExtra("ext_call", 0) == 2) {
            try {
                product = ObjProduct.GetProduct(new JSONObject(getIntent().getStringExtra("ext_product")));
                Show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning here keeps the JSON path from also starting a fetch.
            return;
        }
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                product = Parse.getProductOne(ActViewProduct.this, result);
                // A null from getProductOne keeps the page hidden.
                if (product != null)
                    Show();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getProductLINK(this, getIntent().getStringExtra("ext_id")));
    }

    private void Show() {
        findViewById(R.id.act_view_product_main).setVisibility(View.VISIBLE);
        ShowPictures();
        TextView title = findViewById(R.id.act_view_product_title);
        title.setText(product.getTitle());
        Visible(title, App_Setting.Product_Vis_Title);
        TextView price = findViewById(R.id.act_view_product_price);
        product.setHTMLPriceLabel(this, price, ObjProduct.Show_linear_Price);
        Visible(price, App_Setting.Product_Vis_Price);
        Button add = findViewById(R.id.act_view_product_add);
        product.setTitleBTN_ADDTOBASKET(this, add);
        add.setOnClickListener(v -> new BasketManager(this).addOneUnitBasket(product, 0));
        Visible(add, App_Setting.Product_Vis_AddBuy_Middle);
        View description = findViewById(R.id.act_view_product_description);
        description.setOnClickListener(v -> new Dialog_description_product(product, 0).show(getSupportFragmentManager(), "description"));
        Visible(description, App_Setting.Product_Vis_FullDescrption);
        View attributes = findViewById(R.id.act_view_product_attributes);
        attributes.setOnClickListener(v -> new Dialog_description_product(product, 1).show(getSupportFragmentManager(), "attributes"));
        Visible(attributes, App_Setting.Product_Vis_Attrobute);
        btn_fav = findViewById(R.id.act_view_product_fav);
        btn_fav.setOnClickListener(v -> ToggleFav());
        Visible(btn_fav, App_Setting.Product_Vis_Fav);
        ShowFav();
        View share = findViewById(R.id.act_view_product_share);
        share.setOnClickListener(v -> Share());
        Visible(share, App_Setting.Product_Vis_Share);
        View qr = findViewById(R.id.act_view_product_qr);
        qr.setOnClickListener(v -> ShowQR());
        Visible(qr, App_Setting.Product_Vis_BarCode);
        ShowComments();
        ShowRelated();
        // The ad switch comes from a separate App_Setting built from the JSON kept in Pref under
        // pref_jsonsetting, not from the setting field.
        if (new App_Setting(pref.GetValue("pref_jsonsetting", "")).GetDisplayAd())
            ((FrameLayout) findViewById(R.id.act_view_product_ads)).addView(new AD_Builder(this));
    }

    private void Visible(View view, String point) {
        // GONE rather than INVISIBLE, so the layout closes up the space.
        view.setVisibility(setting.productPageVisibility(point) ? View.VISIBLE : View.GONE);
    }

    private void ShowPictures() {
        // The gallery is read once; the pager's count and its pages both use this copy.
        final ArrayList<String> images = new ArrayList<>(product.getGalleryProduct(this));
        ViewPager pager = findViewById(R.id.act_view_product_pager);
        // With this behaviour only the current page's fragment is resumed; the other pages stay in
        // the started state.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return FragmentCreator.newInstance(product.getTitle(), images.get(position), 0, "", images, R.layout.fragment_main_slider, position);
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        Visible(pager, App_Setting.Product_Vis_Image);
    }

    // the latest comments, newest first
    private void ShowComments() {
        View box = findViewById(R.id.act_view_product_comments_box);
        // This only sets visibility; the comments are still fetched when the box is hidden.
        Visible(box, App_Setting.Product_Vis_Comment);
        String image = product.getIndexImg();
        findViewById(R.id.act_view_product_all_comments).setOnClickListener(v ->
                new ActionManager(this).goComments(product.getProductId(), product.getTitle(), image));
        findViewById(R.id.act_view_product_write_comment).setOnClickListener(v ->
                new DlgSendProductComment(this, product.getProductId(), product.getTitle(), image, 0).show());
        RecyclerView recycler = findViewById(R.id.act_view_product_comments);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    List<ObjComment> all = Parse.getCommentPost(result, product.getProductId());
                    // For example, 5 comments give subList(2, 5), the last three; 2 comments give
                    // max(0, -1) = 0 and keep both. Copying the sublist means the reverse below
                    // cannot reorder all.
                    List<ObjComment> last = new ArrayList<>(all.subList(Math.max(0, all.size() - LAST_COMMENTS), all.size()));
                    Collections.reverse(last);
                    recycler.setAdapter(new Adp_Comment(ActViewProduct.this, last, Adp_Comment.ADP_VIEW_TYPE2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getCommentsLINK(this, product.getProductId()));
    }

    private void ShowRelated() {
        View box = findViewById(R.id.act_view_product_related_box);
        Visible(box, App_Setting.Product_Vis_Relataed);
        RecyclerView recycler = findViewById(R.id.act_view_product_related);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ProductFilter filter = new ProductFilter();
        filter.set_pids(product.getRelated_IdsList());
        // With no related ids the box is hidden whatever the setting says, and no request is made.
        if (filter.get_pids().isEmpty()) {
            box.setVisibility(View.GONE);
            return;
        }
        new FetchProduct(this, filter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> list) {
                recycler.setAdapter(new Adp_Product(ActViewProduct.this, Adp_Product.CELL_TYPE.TYPE1, list));
            }

            @Override
            public void onError(Exception e) {
            }
        }).fetch(0);
    }

    // Pref pref_jsonfav: the marked products as ObjProduct.GetProduct JSON, read by ActFavoriteProducts
    private JSONArray GetFavs() {
        try {
            // A stored value that cannot be parsed gives an empty array, which the next toggle
            // saves over.
            return new JSONArray(pref.GetValue("pref_jsonfav", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private int FavIndex(JSONArray favs) {
        for (int i = 0; i < favs.length(); i++) {
            // Entries that are not JSON objects are skipped; a match is on the "id" field against
            // the product id.
            if (favs.optJSONObject(i) != null && favs.optJSONObject(i).optInt("id") == product.getProductId())
                return i;
        }
        return -1;
    }

    private void ShowFav() {
        // The label is recomputed from Pref on each call, so it follows the stored state.
        btn_fav.setText(FavIndex(GetFavs()) >= 0 ? R.string.remove_from_fav : R.string.add_to_fav);
    }

    private void ToggleFav() {
        JSONArray favs = GetFavs();
        int index = FavIndex(favs);
        try {
            if (index >= 0)
                favs.remove(index);
            else
                favs.put(ObjProduct.GetProduct(product));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saved even when the conversion threw, in which case the array goes back unchanged.
        pref.SetValue("pref_jsonfav", favs.toString());
        ShowFav();
    }

    private void Share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the title, a newline, then the product URL.
        share.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + product.GetUrlProduct(this));
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    private void ShowQR() {
        // The code is rendered at 400 by 400 pixels, setting each pixel from the bit matrix: set
        // bits black, clear bits white.
        int size = 400;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(product.GetUrlProduct(this), BarcodeFormat.QR_CODE, size, size);
            // RGB_565 is enough because the image is only black and white.
            Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++)
                for (int y = 0; y < size; y++)
                    bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            new Dialog_QR(this, bmp).show();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
