/*
 * Shows each basket item in a RecyclerView row and turns taps on the row's controls into basket
 * changes through BasketManager. onBindViewHolder reads the item's product, or for a variable
 * product the matching variation, to fill the title, attribute text, unit price, discount,
 * quantity and image. It also stores the ObjOrderItem as the tag of the plus, minus and count
 * views. The click listeners in viewholder read that tag back, so each bind must set it for a
 * click to act on the row's current item. Fonts and app settings are static and replaced by each
 * new adapter, while colors are read from Pref when a row is created.
 */
package com.mivanix.FeaturesZone.Order.Adaptors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.TFace;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.InputDialogs.GetNumberDialog;
import com.mivanix.CustomViewes.StyleShape;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductAttributes;
import com.mivanix.FeaturesZone.Product.Objects.ObjVProduct;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adp_BuyBasket extends RecyclerView.Adapter<Adp_BuyBasket.viewholder> {

    private final Activity context;
    public List<ObjOrderItem> lst;
    /**
     * Static, so every instance shares these fonts and each constructor overwrites them; rows
     * created afterwards use whatever the most recently built adapter loaded.
     */
    private static Typeface TF, FontIcon;
    private final int res;
    private final Pref pref;
    /**
     * Built from the JSON stored under pref_jsonsetting; its default_product_images value supplies
     * the picture for a product without its own image.
     */
    private static App_Setting app_setting;

    private final MyDirection dir;

    public Adp_BuyBasket(Activity context, int res, List<ObjOrderItem> lst) {
        this.lst = lst;
        this.res = res;
        this.context = context;
        pref = new Pref(context);
        TF = Pref.GetFontApp(context);
        FontIcon = TFace.GetFontAwesome(context);
        dir = new MyDirection(context);
        app_setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(res, parent, false);
        viewholder vholder = new viewholder(itemView);
        return vholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        ObjOrderItem objItem = lst.get(position);
        ObjProduct objProduct = objItem.getProduct();
        // The same item is tagged on all three tappable views because each listener recovers the
        // item from the clicked view rather than from an adapter position.
        holder.txt_count.setTag(objItem);
        holder.img_add.setTag(objItem);
        holder.img_sub.setTag(objItem);

        // Only a product whose type is exactly variable shows the attribute line; any other type
        // sets it to GONE, which also hides text left behind by a recycled row's earlier binding.
        if (objProduct.getType().equals("variable")) {//Variable Product
            holder.txt_attribute.setVisibility(View.VISIBLE);
            holder.txt_attribute.setText(Adp_BuyBasket.GetAttribute(context, objProduct, objItem));
        } else {
            holder.txt_attribute.setVisibility(View.GONE);
        }
        String nameProduct = objProduct.getTitle();
        if (FeatureValidation.isValid("F-dokan")) {
            // With the feature on, the title becomes the store label, " : ", the store value, a
            // line break and the product title; for store Alpha and title Shirt, the second line
            // reads Shirt under the store line.
            String titleProduct = "%s : %s\n%s";
            String store = context.getString(R.string.store);
            String store_value = objProduct.getStore();

            nameProduct = String.format(titleProduct, store, store_value, objProduct.getTitle());

        }

        holder.txt_product.setText(nameProduct);
        String main_price;
        double discount_price;
        if (objProduct.getType().equals("variable")) {//Variable Product
            // For a variable product, price and discount come from the variation matching the
            // item's variation_id instead of from the parent product.
            ObjVProduct vproduct = objProduct.findVProduct(objItem.variation_id);
            main_price = vproduct.getPrice();
            discount_price = vproduct.discountAmount();

        } else {
            main_price = objProduct.getPrice();
            discount_price = objProduct.discountAmount();
        }

        holder.txt_unit_price.setText(ObjProduct.getFormatedAmount(main_price, context));
        holder.txt_discount.setText(ObjProduct.getFormatedAmount(discount_price, context) + " " + context.getResources().getString(R.string.discount));

        // The discount text is always set, but it is shown only when the amount is nonzero, so a
        // discount of exactly 0 takes no space in the row.
        if (discount_price == 0) {
            holder.txt_discount.setVisibility(View.GONE);
        } else {
            holder.txt_discount.setVisibility(View.VISIBLE);
        }

        holder.txt_count.setText(Long.toString(objItem.quantity));
        // At a quantity of exactly 1 the minus button shows the trash glyph instead of the minus
        // glyph; either way the tap goes to subOneUnitBasket.
        if (objItem.quantity == 1) {
            holder.img_sub.setText(context.getResources().getString(R.string.font_awesome_trash));
        } else {
            holder.img_sub.setText(context.getResources().getString(R.string.font_awesome_minus));
        }
        String img_product=HelperClass.Encode_Url(objProduct.getIndexImg());
        // An image path that is empty after encoding falls back to the default_product_images
        // setting.
        if(img_product.equals("")){
            img_product=app_setting.GetValue("default_product_images","");
        }
        Glide.with(context).load(HelperClass.Encode_Url(img_product)).into(holder.img_product);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Builds the attribute line for a variable item as "name : display name" pairs joined by " ,
     * ". It uses the variation whose product id equals the item's variation_id, or the last one if
     * several match, and returns an empty string when none matches. For example, attributes color
     * and size with option slugs that map to Red and L give "color : Red , size : L". A
     * JSONException stops the loop and returns the text built up to that point.
     */
    public static String GetAttribute(Context context, ObjProduct product, ObjOrderItem objItem) {
        String attribute_string = "";

        try {
            ObjVProduct vproduct=null;
            Iterator iter=product.GetVProducts().iterator();
            while (iter.hasNext()){
                ObjVProduct objv= (ObjVProduct) iter.next();
                if(objv.getProductId()==objItem.variation_id){
                    vproduct=objv;
                }
            }
            if(vproduct==null){
                return "";
            }
            JSONArray jsonArray=vproduct.getAttributes();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject attribute = jsonArray.getJSONObject(i);
                // Each pair ends with the three-character separator " , ", including the last
                // pair.
                attribute_string = attribute_string +
                        attribute.getString("name") + " : " + NameAttribute(product.getAttributes(product.Attributes), attribute.getString("option")) + " , ";
            }
            // Drops the final " , "; the length check stops an empty result from being cut to a
            // negative length.
            if (attribute_string.length() > 0) {
                attribute_string = attribute_string.substring(0, attribute_string.length() - 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attribute_string;
    }

    /**
     * Maps an option slug to its display name by parsing every option of every attribute as JSON
     * and comparing its slug field. The search does not stop at a match, so the last matching
     * option in list order wins, and an empty string comes back when nothing matches. Options that
     * fail to parse are printed and skipped.
     */
    private static String NameAttribute(List<ObjProductAttributes> list, String slug) {
        String Name = "";
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            ObjProductAttributes i = (ObjProductAttributes) iter.next();
            Iterator iter_options = i.Get_AttOptions().iterator();
            while ((iter_options.hasNext())) {
                String in = (String) iter_options.next();
                try {
                    JSONObject object = new JSONObject(in);

                    if (object.getString("slug").equals(slug)) {
                        Name = object.getString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return Name;
    }

    /**
     * Inner rather than static because its constructor reads the adapter's pref and dir and its
     * listeners use the adapter's context.
     */
    public class viewholder extends RecyclerView.ViewHolder {

        final TextView txt_product, txt_attribute, txt_unit_price, txt_count, txt_discount;
        final TextView img_add, img_sub;


        final ImageView img_product;
        final LinearLayout ln_main;

        viewholder(View itemView) {
            super(itemView);
            txt_product = itemView.findViewById(R.id.cell_buy_basket_txt_product);
            txt_product.setTypeface(TF, Typeface.BOLD);
            // Each color preference holds a hex string without the leading #, which is added here;
            // the second argument is the value used when the key is unset, so 000000 becomes
            // #000000.
            txt_product.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_P_TITLE_TEXT", "000000")));
            txt_attribute = itemView.findViewById(R.id.cell_buy_basket_txt_attribute);
            txt_attribute.setTypeface(TF);
            txt_attribute.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_P_TITLE_TEXT", "000000")));
            txt_attribute.setTextDirection(dir.GetTextDirection());

            txt_unit_price = itemView.findViewById(R.id.cell_buy_basket_txt_unit_price);
            txt_unit_price.setTypeface(TF, Typeface.BOLD);
            txt_unit_price.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_PRICEVAHED_TEXT", "1aac1a")));

            txt_discount = itemView.findViewById(R.id.cell_buy_basket_txt_discount);
            txt_discount.setTypeface(TF);
            txt_discount.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_PRICEVAHED_TEXT", "1aac1a")));


            img_product = itemView.findViewById(R.id.cell_buy_basket_img_product);

            txt_count = itemView.findViewById(R.id.cell_buy_basket_txt_count);
            txt_count.setTypeface(TF, Typeface.BOLD);
            txt_count.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

            img_add = itemView.findViewById(R.id.cell_buy_basket_img_arrow_point_add);
            img_add.setTypeface(FontIcon, Typeface.BOLD);
            img_add.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));

            img_sub = itemView.findViewById(R.id.cell_buy_basket_img_arrow_point_sub);
            img_sub.setTypeface(FontIcon, Typeface.BOLD);
            img_sub.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_BASKET_COUNT_TEXT", "000000")));


            ln_main = itemView.findViewById(R.id.cell_buy_basket_lnmain);

            // The first color is the background color minus 10 as a packed ARGB int, which lowers
            // only the blue channel when blue is at least 10: #ffffff parses to 0xFFFFFFFF, and
            // minus 10 gives 0xFFFFFFF5.
            ln_main.setBackgroundDrawable(StyleShape.StrockShape(1, 1,
                    Color.parseColor("#" + pref.GetValue("COLOR_BASKET_LIST_BG", "ffffff")) - 10,
                    Color.parseColor("#" + pref.GetValue("COLOR_BASKET_LIST_BG", "ffffff"))));

            // The listener fields are instance initializers, which Java runs before the rest of
            // this constructor body, so they are already assigned here.
            img_add.setOnClickListener(clickAdd);
            img_sub.setOnClickListener(clickMines);
            txt_count.setOnClickListener(clickNumber);


        }
        /**
         * Opens a number dialog bounded by the product's minimum and maximum basket quantity and
         * passes the tapped item as data, which the callback below receives back.
         */
        View.OnClickListener clickNumber=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjOrderItem objOrderItem= (ObjOrderItem) v.getTag();
                new GetNumberDialog(context,objOrderItem,objOrderItem.getProduct().getMinBasketQuantity(),objOrderItem.getProduct().getMaxBasketQuantity(),numberDialogCallback,context.getString(R.string.enter_quantity)).show();
            }
        };
        /**
         * clickNumber reads this field only at click time, so declaring it after clickNumber does
         * not hand the dialog a null callback.
         */
        GetNumberDialog.Callback numberDialogCallback=new GetNumberDialog.Callback() {
            @Override
            public void onSelect(int quantity, Object data) {
                ObjOrderItem objOrderItem= (ObjOrderItem) data;
                BasketManager basketManager=new BasketManager(context);
                // The whole quantity chosen in the dialog is passed in one call, together with the
                // product and the item's variation id.
                basketManager.forceChangeQuantity(objOrderItem.getProduct(),objOrderItem.variation_id,quantity);
            }
        };

        View.OnClickListener clickMines = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjOrderItem ob_order = (ObjOrderItem) v.getTag();
                BasketManager basketManager = new BasketManager(context);
                basketManager.subOneUnitBasket(ob_order.getProduct(), ob_order.variation_id);

            }
        };
        View.OnClickListener clickAdd = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjOrderItem ob_order = (ObjOrderItem) v.getTag();
                BasketManager basketManager = new BasketManager(context);
                basketManager.addOneUnitBasket(ob_order.getProduct(), ob_order.variation_id);

            }
        };

    }
}
