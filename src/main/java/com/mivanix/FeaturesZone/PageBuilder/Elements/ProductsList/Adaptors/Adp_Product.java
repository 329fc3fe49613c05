/*
 * Feeds a RecyclerView with product cells. An optional header picture row can come first, and an
 * optional show-all footer row can come last. Construction reads colours, labels and price-display
 * settings once, and registers a receiver so that a basket-change broadcast rebinds every row; the
 * owner must call onDestroy to unregister it. getItemCount and getItemViewType decide which rows
 * are header, footer or product. onCreateViewHolder inflates one of nine layouts picked by the
 * cell type fixed at construction, and onBindViewHolder moves the position past the header before
 * calling that layout's bind method.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.StyleShape;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row layout: with a header, row 0 is the picture and product i sits at row i+1; with the footer,
 * the last row is the show-all cell. Example: 5 products with both header and footer give 7 rows,
 * the header at 0, products at 1 to 5 and the footer at 6. All product rows share one view type,
 * so the layout never varies within one adapter.
 */
public class Adp_Product extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference rather than copied, so the caller's later changes to this list appear only
     * after a notify call on this adapter.
     */
    private final List<ObjProduct> lst;
    private final Context context;
    /**
     * Colours are kept as "#rrggbb" strings, not ints, because they are passed as text to the
     * product's HTML price label builder.
     */
    private String priceTextColor,call2PriceValue,onSaleColor,regularColor;
    private Drawable cellBG;
    private App_Setting app_setting;
    /**
     * Only used to read the current basket quantity of a product id on each bind.
     */
    private BasketManager bm;
    private String IsShown_Q_Dlg;
    private String show_txtDiscountLabel;
    private Pref pref;
    /**
     * Price labels start as string resources and may be replaced by texts from the price_view
     * settings object in prepare.
     */
    private String outOfStock,unavailable,call2Price;
    /**
     * variablePriceViewType starts at 5 and is replaced by the "variables" entry of price_view
     * when that entry parses as an int.
     */
    private int variablePriceViewType,titleColor,devColor;
    private Typeface Iconfont,TF;
    /**
     * Fixed for the adapter's lifetime; it alone picks the layout and bind method for every
     * product row.
     */
    private final CELL_TYPE cellType;
    private MyDirection dir;
    /**
     * Countdown length in milliseconds, read only by the TYPE3 layout; a value above zero shows
     * the counter and zero or less hides it.
     */
    private long remainExpCounterTime = 10000;
    /**
     * Absolute wall-clock end of the countdown, fixed when the adapter object is created. With the
     * default of 10000, the counter ends ten seconds after construction unless
     * setRemainCounterTime recomputes it.
     */
    private long counterEndTime = Calendar.getInstance().getTimeInMillis() + remainExpCounterTime;
    /**
     * Empty means no header row. Any other value adds row 0 and moves every product down by one
     * row.
     */
    private String headerImage = "";

    /**
     * View type codes returned by getItemViewType. Header and footer are chosen by position, and
     * all product cells share type 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT_CELL = 1;
    private static final int TYPE_FOOTER = -1;

    /**
     * When true, one extra row is appended after the products and bound as the show-all footer.
     */
    private boolean showAllFooter = false;
    /**
     * Attached as the footer view's tag, so the footer row carries this filter to whatever reads
     * the tag.
     */
    private ProductFilter showAllFilter;

    /**
     * Leaves headerImage empty and showAllFooter false, so every row is a product cell and row
     * index equals list index.
     */
    public Adp_Product(Context context, CELL_TYPE cellType, List<ObjProduct> dataList) {
        this.lst = dataList;
        this.context = context;
        this.cellType = cellType;
        prepare();
    }
    /**
     * A non-empty headerImage adds a picture row at the top. A true showAllFooter adds a last row
     * tagged with showAllFilter.
     */
    public Adp_Product(Context context, CELL_TYPE cellType, List<ObjProduct> dataList, String headerImage, Boolean showAllFooter, ProductFilter showAllFilter) {
        this.lst = dataList;
        this.context = context;
        this.cellType = cellType;
        this.headerImage = headerImage;
        this.showAllFooter = showAllFooter;
        this.showAllFilter = showAllFilter;
        prepare();
    }

    /**
     * Each constant selects one layout, cell_product_list_pbeN, its holder ProductViewHolderPBEN,
     * and the matching bindViewHolderPBEN method.
     */
    public  enum CELL_TYPE{TYPE1,TYPE2,TYPE3,TYPE4,TYPE5,TYPE6,TYPE7,TYPE8,TYPE9}
    /**
     * Shared setup run by both constructors after the fields are assigned. The app settings must
     * be parsed before any setting lookup below, and the receiver is registered last.
     */
    private void prepare() {
        bm = new BasketManager(context);
        pref=new Pref(context);
        TF = Pref.GetFontApp(context);
        Iconfont=Pref.GetFontAwesome(context);
        dir=new MyDirection(context);
        // App settings are rebuilt from the JSON text stored under "pref_jsonsetting"; later
        // lookups fall back to their own defaults when a key is absent.
        app_setting=new App_Setting(pref.GetValue("pref_jsonsetting",""));
        // Both flags use the string "1" for on. The discount badge is shown only when this one
        // equals "1".
        show_txtDiscountLabel=app_setting.GetValue("discount_label_list","1");
        IsShown_Q_Dlg= app_setting.GetValue("quick_display_product","1");
        // Colour preferences are stored as hex without the leading '#', so it is prepended before
        // parsing; the default "000000" becomes "#000000".
        titleColor= Color.parseColor("#"+pref.GetValue("COLOR_PRODUCTCELL_TITLE_TEXT","000000"));
        cellBG= StyleShape.StrockShape(2,1,Color.parseColor("#"+pref.GetValue("COLOR_PRODUCTCELL_BG","ffffff"))-10,Color.parseColor("#"+pref.GetValue("COLOR_PRODUCTCELL_BG","ffffff")));
        devColor=Color.parseColor("#"+ "80" + pref.GetValue("COLOR_LIST_PRICE_DEVIDER_BG", "cfcdcd"));
        // These three colours are handed to setHTMLPriceLabel for the regular price, the sale
        // price and unavailable items.
        regularColor= "#" + pref.GetValue("COLOR_PRODUCTCELL_PRICE_TEXT", "1aac1a");
        onSaleColor= "#" + pref.GetValue("COLOR_PRODUCTCELL_OFFPRICE_TEXT", "ff0000");
        priceTextColor = "#" + pref.GetValue("UNAVAILABLE_PRODUCT_COLOR", "000000");
        // Text shown as the price of call-to-price items; it is empty when the setting is missing.
        call2PriceValue = app_setting.GetValue("calltoprice_price", "");
        //get page builder string
        outOfStock = context.getResources().getString(R.string.notexist);
        unavailable =  context.getResources().getString(R.string.not_for_sale);
        call2Price = context.getResources().getString(R.string.call);
        // Fallback kept if price_view has no usable "variables" entry.
        variablePriceViewType = 5;
        JSONObject price_view =  app_setting.price_view;
        // optString does not throw and returns the current label when a key is missing. getInt
        // throws JSONException when "variables" is missing or not numeric, so it runs last: the
        // two label overrides are already applied, and variablePriceViewType keeps 5.
        try {
            outOfStock = price_view.optString("out_off_stock", outOfStock);
            unavailable = price_view.optString("unavailable", unavailable);
            variablePriceViewType =  price_view.getInt("variables");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every adapter instance registers its own receiver on the given context. Each
        // registration must be matched by an onDestroy call, or the context keeps delivering
        // broadcasts to this adapter.
        context.registerReceiver(brcBasketChanged,new IntentFilter("basket-was-changed"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only if none of the branches below assigns it.
        RecyclerView.ViewHolder vh = null;
        // Header and footer types are checked first. Their layouts do not depend on cellType.
        if(viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(context).inflate(R.layout.cell_header_picture,parent,false);
            vh = new HeaderImageViewHolder(v);
        }
        else if(viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(context).inflate(R.layout.cell_fotter_show_all,parent,false);
            vh = new FooterShowAllViewHolder(v);
        }
        else{
            // For product rows the layout comes from cellType alone, not from the row position, so
            // one adapter shows a single product style.
            switch (cellType) {
                case TYPE1:
                    View v1 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe1, parent, false);
                    vh = new ProductViewHolderPBE1(v1, context);
                    break;
                case TYPE2:
                    View v2 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe2, parent, false);
                    vh = new ProductViewHolderPBE2(v2,context);
                    break;
                case TYPE3:
                    View v3 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe3, parent, false);
                    vh = new ProductViewHolderPBE3(v3,context);
                    break;
                case TYPE4:
                    View v4 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe4, parent, false);
                    vh = new ProductViewHolderPBE4(v4,context);
                    break;
                case TYPE5:
                    View v5 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe5, parent, false);
                    vh = new ProductViewHolderPBE5(v5,context);
                    break;
                case TYPE6:
                    View v6 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe6, parent, false);
                    vh = new ProductViewHolderPBE6(v6,context);
                    break;
                case TYPE7:
                    View v7 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe7, parent, false);
                    vh = new ProductViewHolderPBE7(v7,context);
                    break;
                case TYPE8:
                    View v8 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe8, parent, false);
                    vh = new ProductViewHolderPBE8(v8,context);
                    break;
                case TYPE9:
                    View v9 = LayoutInflater.from(context).inflate(R.layout.cell_product_list_pbe9, parent, false);
                    vh = new ProductViewHolderPBE9(v9,context);
                    break;
                // Each of the nine CELL_TYPE constants has its own case above.
                default:
                    break;

            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header row reloads headerImage through Glide on every bind, then returns before the
        // position shift below, which only product rows need.
        if(holder instanceof HeaderImageViewHolder) {
            HeaderImageViewHolder header = (HeaderImageViewHolder) holder;
            Glide.with(context).load(HelperClass.Encode_Url(headerImage)).into(header.img);
            return;
        }

        // The footer only gets the filter as its tag and returns. It is never used as an index
        // into lst, so the last row cannot overrun the list.
        if(holder instanceof FooterShowAllViewHolder) {
            FooterShowAllViewHolder footer = (FooterShowAllViewHolder) holder;
            footer.rl.setTag(showAllFilter);
            return;
        }

        // skip the header row
        if(!headerImage.equals(""))
            position = position - 1;

        // From here position is an index into lst: with a header, adapter row 3 becomes product 2.
        // Only the bind method whose holder class matches runs.
        if (holder instanceof ProductViewHolderPBE1) {
            bindViewHolderPBE1(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE2) {
            bindViewHolderPBE2(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE3) {
            bindViewHolderPBE3(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE4) {
            bindViewHolderPBE4(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE5) {
            bindViewHolderPBE5(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE6) {
            bindViewHolderPBE6(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE7) {
            bindViewHolderPBE7(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE8) {
            bindViewHolderPBE8(position, holder);
        }
        if (holder instanceof ProductViewHolderPBE9) {
            bindViewHolderPBE9(position, holder);
        }

    }
    @Override
    public int getItemCount() {
        // Product count plus one for a header and one for a footer. Example: 4 products with a
        // header and no footer give 5 rows.
        int count = lst.size();
        if(!headerImage.equals(""))
            count++;
        if(showAllFooter)
            count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs before the footer test. With a header, the footer and an empty list
        // there are 2 rows: row 0 is the header and row 1 the footer. Without a header, an empty
        // list with the footer gives a single footer row 0.
        if(!headerImage.equals("") && position == 0)
            return TYPE_HEADER;
        if(showAllFooter && position == getItemCount()-1){
            return TYPE_FOOTER;
        }
        return TYPE_PRODUCT_CELL;
    }

    /**
     * Fills a TYPE1 cell in a fixed order: title, store, price label, image, discount badge,
     * product tags, basket count with the minus button, then the add button from the purchase
     * state. Later layouts repeat most of these steps.
     */
    private void bindViewHolderPBE1(int position,   RecyclerView.ViewHolder holder) {
         ProductViewHolderPBE1 view_holder= (ProductViewHolderPBE1) holder;
         ObjProduct item = lst.get(position);
         //make title
         view_holder.txtTitle.setText(item.getTitle());
         //make store
         view_holder.txtStore.setText(item.getStore());
         //make price
         item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                 call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));

         //load image
         view_holder.imgPic.setVisibility(View.VISIBLE);
         // check if default image rules
         String img_url = HelperClass.Encode_Url(item.getIndexImg());

         // An item with no index image falls back to the shop's default product image setting. If
         // that is also empty, an empty URL is loaded.
         if(img_url.equals(""))
             img_url = app_setting.GetValue("default_product_images", "");
         // The chosen URL goes through Encode_Url again before Glide loads it, whether it came
         // from the item or from the default setting.
         Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);

         // The badge needs all four conditions: the item is buyable (state 0), it is on sale,
         // badges are enabled ("1"), and its trimmed type is not "variable". Example: an on-sale
         // variable product shows no badge even when the setting is "1".
         if (item.getPurchaseState(context)== 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
             view_holder.txtDiscountLabel.setText(item.percent());
             view_holder.cvDiscount.setVisibility(View.VISIBLE);
         }
         else
             view_holder.cvDiscount.setVisibility(View.GONE);

         // The product is attached as the tag of the row and of the minus, plus and count views,
         // so each view carries the item it was last bound to.
         view_holder.rlMain.setTag(item);
         view_holder.txtSub.setTag(item);
         view_holder.txtAdd.setTag(item);
         view_holder.txtCount.setTag(item);
         //adjust add button and sub button
         long count = bm.getBasketCount(item.getProductId());
         // The basket quantity is read fresh on every bind. Together with the basket-change
         // receiver, this keeps the shown count in step with the basket.
         view_holder.txtCount.setText(Long.toString(count));
         // Variable products never show the minus button or the count here, whatever the basket
         // holds. A zero count hides both views.
         if (count != 0 && !item.getType().equals("variable")) {

             // With exactly one unit, the minus button shows a trash glyph, since one more removal
             // empties the line; with two or more it shows a minus glyph. Example: count 3 shows
             // "3" and a minus glyph.
             if(count == 1)
             {
                 view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                 view_holder.txtSub.setVisibility(View.VISIBLE);
                 view_holder.txtCount.setVisibility(View.VISIBLE);
             }
             else{
                 view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                 view_holder.txtSub.setVisibility(View.VISIBLE);
                 view_holder.txtCount.setVisibility(View.VISIBLE);
             }

         } else {
             view_holder.txtSub.setVisibility(View.GONE);
             view_holder.txtCount.setVisibility(View.GONE);
         }

         // The purchase state sets the add button. State -1 hides it, state 0 shows a plus glyph,
         // and states 2 and 3 show a call glyph. State 1 shows the call glyph only if the
         // "is_calltoprice_outofstock" setting is true; otherwise the button is hidden.
         switch (item.getPurchaseState(context)) {
             case -1:
                 view_holder.txtAdd.setVisibility(View.GONE);
                 break;
             case 0: // Active
                 view_holder.txtAdd.setVisibility(View.VISIBLE);
                 view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                 break;
             case 1: // Is Out of stock
                 // The boolean lookup defaults to false, so out-of-stock items hide the add button
                 // unless the setting enables call-to-price for them.
                 if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                     view_holder.txtAdd.setVisibility(View.VISIBLE);
                     view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                 } else {
                     view_holder.txtAdd.setVisibility(View.GONE);
                     view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                 }
                 break;
             case 2: // Is Call to Price
             case 3: // Main Call to Price
                 view_holder.txtAdd.setVisibility(View.VISIBLE);
                 view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                 break;
         }
     }

    /**
     * Same sequence as the TYPE1 cell, applied to the TYPE2 layout and its holder fields.
     */
    private void bindViewHolderPBE2(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE2 view_holder= (ProductViewHolderPBE2) holder;
        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //make store
        view_holder.txtStore.setText(item.getStore());
        //make price
        item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));
        //load image
        view_holder.imgPic.setVisibility(View.VISIBLE);
        // check if default image rules
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);

        // The purchase state is read again in the switch further down rather than cached, so the
        // badge and the add button each call getPurchaseState.
        if (item.getPurchaseState(context)== 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
            view_holder.txtDiscountLabel.setText(item.percent());
            view_holder.cvDiscount.setVisibility(View.VISIBLE);
        }
        else
            view_holder.cvDiscount.setVisibility(View.GONE);

        view_holder.rlMain.setTag(item);
        view_holder.txtSub.setTag(item);
        view_holder.txtAdd.setTag(item);
        view_holder.txtCount.setTag(item);
        //adjust add button and sub button
        long count = bm.getBasketCount(item.getProductId());
        view_holder.txtCount.setText(Long.toString(count));
        // The quantity text is set even when the count is hidden, so the view already holds the
        // right number if it becomes visible.
        if (count != 0 && !item.getType().equals("variable")) {

            if(count == 1)
            {
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }
            else{
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }

        } else {
            view_holder.txtSub.setVisibility(View.GONE);
            view_holder.txtCount.setVisibility(View.GONE);
        }

        switch (item.getPurchaseState(context)) {
            case -1:
                view_holder.txtAdd.setVisibility(View.GONE);
                break;
            case 0: // Active
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                break;
            case 1: // Is Out of stock
                if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                    view_holder.txtAdd.setVisibility(View.VISIBLE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                } else {
                    view_holder.txtAdd.setVisibility(View.GONE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                }
                break;
            case 2: // Is Call to Price
            case 3: // Main Call to Price
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                break;
        }
    }

    /**
     * Same sequence as the TYPE1 cell, plus a countdown view whose end time is shared by every
     * cell of this adapter.
     */
    private void bindViewHolderPBE3(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE3 view_holder= (ProductViewHolderPBE3) holder;

        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //make store
        view_holder.txtStore.setText(item.getStore());
        //make price
        item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));

        //load image
        view_holder.imgPic.setVisibility(View.VISIBLE);
        // check if default image rules
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);

        if (item.getPurchaseState(context) == 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
            view_holder.txtDiscountLabel.setText(item.percent());
            view_holder.cvDiscount.setVisibility(View.VISIBLE);
        } else
            view_holder.cvDiscount.setVisibility(View.GONE);

        view_holder.rlMain.setTag(item);
        // Every TYPE3 cell shows the same end time; changing it means calling
        // setRemainCounterTime, which rebinds all rows.
        if(remainExpCounterTime > 0) {
            view_holder.timeCounter.setVisibility(View.VISIBLE);
            // The counter gets the absolute end instant, not the remaining length. A cell bound
            // five seconds later still counts down to the same moment.
            view_holder.timeCounter.setEndTime(counterEndTime);
        }
        else
        view_holder.timeCounter.setVisibility(View.GONE);
        view_holder.txtSub.setTag(item);
        view_holder.txtAdd.setTag(item);
        view_holder.txtCount.setTag(item);
        //adjust add button and sub button
        long count = bm.getBasketCount(item.getProductId());
        view_holder.txtCount.setText(Long.toString(count));
        if (count != 0 && !item.getType().equals("variable")) {

            if(count == 1)
            {
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }
            else{
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }

        } else {
            view_holder.txtSub.setVisibility(View.GONE);
            view_holder.txtCount.setVisibility(View.GONE);
        }

        switch (item.getPurchaseState(context)) {
            case -1:
                view_holder.txtAdd.setVisibility(View.GONE);
                break;
            case 0: // Active
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                break;
            case 1: // Is Out of stock
                if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                    view_holder.txtAdd.setVisibility(View.VISIBLE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                } else {
                    view_holder.txtAdd.setVisibility(View.GONE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                }
                break;
            case 2: // Is Call to Price
            case 3: // Main Call to Price
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                break;
        }
    }

    /**
     * Same sequence as the TYPE1 cell for the TYPE4 layout, with no countdown.
     */
    private void bindViewHolderPBE4(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE4 view_holder= (ProductViewHolderPBE4) holder;
        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //make store
        view_holder.txtStore.setText(item.getStore());
        //make price
        item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));
        //load image
        view_holder.imgPic.setVisibility(View.VISIBLE);
        // check if default image rules
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);

        if (item.getPurchaseState(context) == 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
            view_holder.txtDiscountLabel.setText(item.percent());
            view_holder.cvDiscount.setVisibility(View.VISIBLE);
        }
        else
            view_holder.cvDiscount.setVisibility(View.GONE);

        view_holder.rlMain.setTag(item);
        view_holder.txtSub.setTag(item);
        view_holder.txtAdd.setTag(item);
        view_holder.txtCount.setTag(item);
        //adjust add button and sub button
        long count = bm.getBasketCount(item.getProductId());
        view_holder.txtCount.setText(Long.toString(count));
        // Like every basket-button layout here, the trash and minus glyphs come from font
        // resources, so the view relies on its icon font to render them.
        if (count != 0 && !item.getType().equals("variable")) {

            if(count == 1)
            {
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }
            else{
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }

        } else {
            view_holder.txtSub.setVisibility(View.GONE);
            view_holder.txtCount.setVisibility(View.GONE);
        }

        switch (item.getPurchaseState(context)) {
            case -1:
                view_holder.txtAdd.setVisibility(View.GONE);
                break;
            case 0: // Active
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                break;
            case 1: // Is Out of stock
                if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                    view_holder.txtAdd.setVisibility(View.VISIBLE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                } else {
                    view_holder.txtAdd.setVisibility(View.GONE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                }
                break;
            case 2: // Is Call to Price
            case 3: // Main Call to Price
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                break;
        }
    }

    /**
     * The TYPE5 cell shows only the product image, with four thin frames drawn as borders of a
     * three-column grid. The frames are hidden by position so that outer edges have no line.
     */
    private void bindViewHolderPBE5(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE5 view_holder= (ProductViewHolderPBE5) holder;
        ObjProduct item = lst.get(position);
        //load image
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);
        view_holder.rlMain.setTag(item);

        // All four frames are reset to visible first, because a recycled holder may still have
        // frames hidden from the position it showed before.
        view_holder.flRight.setVisibility(View.VISIBLE);
        view_holder.flLeft.setVisibility(View.VISIBLE);
        view_holder.flTop.setVisibility(View.VISIBLE);
        view_holder.flBottom.setVisibility(View.VISIBLE);

        // (position+1)%3 == 0 is the third column of a row, which drops its left frame. Example:
        // position 2 gives 3, 3 % 3 == 0.
        if((position+1)%3 == 0)
            view_holder.flLeft.setVisibility(View.INVISIBLE);
        // A remainder of 1 is the first column of a row, which drops its right frame. Example:
        // position 3 gives 4, 4 % 3 == 1.
        if((position+1)%3 == 1)
            view_holder.flRight.setVisibility(View.INVISIBLE);
        // Positions 0 to 2 are the first row and drop their top frame.
        if((position+1)<=3)
            view_holder.flTop.setVisibility(View.INVISIBLE);
        // The last three positions drop their bottom frame. Example: with 9 products, positions 6,
        // 7 and 8 give 7, 8 and 9, each at least 9-2 = 7.
        if((position+1)>=lst.size()-2)
            view_holder.flBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * The TYPE6 cell shows title, image and a rank number, with no price, badge or basket buttons.
     * Its main layout carries the product as its tag.
     */
    private void bindViewHolderPBE6(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE6 view_holder= (ProductViewHolderPBE6) holder;
        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //load image
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);
        view_holder.llMain.setTag(item);

        // The rank is 1-based and counted after the header shift, so the first product shows "1"
        // whether or not a header row exists.
        view_holder.txtNumber.setText(Integer.toString(position+1));

    }

    /**
     * The TYPE7 cell follows the TYPE1 sequence without a store line, and its badge uses the
     * txtDiscount and discountView fields.
     */
    private void bindViewHolderPBE7(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE7 view_holder= (ProductViewHolderPBE7) holder;
        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //make price
        item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));
        //load image
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);
        if (item.getPurchaseState(context) == 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
            view_holder.txtDiscount.setText(item.percent());
            view_holder.discountView.setVisibility(View.VISIBLE);
        }
        else
            view_holder.discountView.setVisibility(View.GONE);

        // This layout has no rlMain; the product tag for the whole cell goes on llMain at the end
        // of the method instead.
        view_holder.txtSub.setTag(item);
        view_holder.txtAdd.setTag(item);
        view_holder.txtCount.setTag(item);

        //adjust add button and sub button
        long count = bm.getBasketCount(item.getProductId());
        view_holder.txtCount.setText(Long.toString(count));
        if (count != 0 && !item.getType().equals("variable")) {

            if(count == 1)
            {
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }
            else{
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }

        } else {
            view_holder.txtSub.setVisibility(View.GONE);
            view_holder.txtCount.setVisibility(View.GONE);
        }

        switch (item.getPurchaseState(context)) {
            case -1:
                view_holder.txtAdd.setVisibility(View.GONE);
                break;
            case 0: // Active
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                break;
            case 1: // Is Out of stock
                if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                    view_holder.txtAdd.setVisibility(View.VISIBLE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                } else {
                    view_holder.txtAdd.setVisibility(View.GONE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                }
                break;
            case 2: // Is Call to Price
            case 3: // Main Call to Price
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                break;
        }
        view_holder.llMain.setTag(item);
    }

    /**
     * The TYPE8 cell matches TYPE7, except that the cell-wide tag is set on the clMain container.
     */
    private void bindViewHolderPBE8(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE8 view_holder= (ProductViewHolderPBE8) holder;
        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //make price
        item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));
        //load image
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);
        // A badge hidden here with GONE gives up its space, so other views in the cell may move
        // when it is absent.
        if (item.getPurchaseState(context) == 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
            view_holder.txtDiscount.setText(item.percent());
            view_holder.discountView.setVisibility(View.VISIBLE);
        }
        else
            view_holder.discountView.setVisibility(View.GONE);

        view_holder.txtSub.setTag(item);
        view_holder.txtAdd.setTag(item);
        view_holder.txtCount.setTag(item);

        //adjust add button and sub button
        long count = bm.getBasketCount(item.getProductId());
        view_holder.txtCount.setText(Long.toString(count));
        if (count != 0 && !item.getType().equals("variable")) {

            if(count == 1)
            {
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }
            else{
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }

        } else {
            view_holder.txtSub.setVisibility(View.GONE);
            view_holder.txtCount.setVisibility(View.GONE);
        }

        switch (item.getPurchaseState(context)) {
            case -1:
                view_holder.txtAdd.setVisibility(View.GONE);
                break;
            case 0: // Active
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                break;
            case 1: // Is Out of stock
                if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                    view_holder.txtAdd.setVisibility(View.VISIBLE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                } else {
                    view_holder.txtAdd.setVisibility(View.GONE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                }
                break;
            case 2: // Is Call to Price
            case 3: // Main Call to Price
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                break;
        }
        // Tagging the container last means every view in the cell is bound to the same item by the
        // time this method returns.
        view_holder.clMain.setTag(item);
    }

    /**
     * The TYPE9 cell matches TYPE8, except that a badge that should not show is made INVISIBLE
     * rather than GONE.
     */
    private void bindViewHolderPBE9(int position,   RecyclerView.ViewHolder holder) {
        ProductViewHolderPBE9 view_holder= (ProductViewHolderPBE9) holder;
        ObjProduct item = lst.get(position);
        //make title
        view_holder.txtTitle.setText(item.getTitle());
        //make price
        item.setHTMLPriceLabel(context,view_holder.txtPrice,regularColor,onSaleColor,priceTextColor,outOfStock,unavailable,
                call2Price,call2PriceValue,variablePriceViewType,ObjProduct.Show_Under_Price,app_setting.GetValue("products_inquiry_title",context.getResources().getString(R.string.inquiry)));
        //load image
        String img_url = HelperClass.Encode_Url(item.getIndexImg());

        if(img_url.equals(""))
            img_url = app_setting.GetValue("default_product_images", "");
        Glide.with(context).load(HelperClass.Encode_Url(img_url)).into(view_holder.imgPic);
        // Unlike the other layouts, the badge here keeps its space when hidden, so the cell's
        // layout stays the same with or without a discount.
        if (item.getPurchaseState(context) == 0 && item.get_OnSale() && (show_txtDiscountLabel.equals("1")) && !item.getType().trim().equals("variable")) {
            view_holder.txtDiscount.setText(item.percent());
            view_holder.discountView.setVisibility(View.VISIBLE);
        }
        else
            view_holder.discountView.setVisibility(View.INVISIBLE);

        view_holder.txtSub.setTag(item);
        view_holder.txtAdd.setTag(item);
        view_holder.txtCount.setTag(item);

        //adjust add button and sub button
        long count = bm.getBasketCount(item.getProductId());
        view_holder.txtCount.setText(Long.toString(count));
        if (count != 0 && !item.getType().equals("variable")) {

            if(count == 1)
            {
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_trash));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }
            else{
                view_holder.txtSub.setText(context.getResources().getString(R.string.font_awesome_minus));
                view_holder.txtSub.setVisibility(View.VISIBLE);
                view_holder.txtCount.setVisibility(View.VISIBLE);
            }

        } else {
            view_holder.txtSub.setVisibility(View.GONE);
            view_holder.txtCount.setVisibility(View.GONE);
        }

        switch (item.getPurchaseState(context)) {
            case -1:
                view_holder.txtAdd.setVisibility(View.GONE);
                break;
            case 0: // Active
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                break;
            case 1: // Is Out of stock
                if (app_setting.GetValue("is_calltoprice_outofstock",false)) {
                    view_holder.txtAdd.setVisibility(View.VISIBLE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                } else {
                    view_holder.txtAdd.setVisibility(View.GONE);
                    view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_pluse));
                }
                break;
            case 2: // Is Call to Price
            case 3: // Main Call to Price
                view_holder.txtAdd.setVisibility(View.VISIBLE);
                view_holder.txtAdd.setText(context.getResources().getString(R.string.font_awesome_call));
                break;
        }
        view_holder.clMain.setTag(item);
    }

    /**
     * Bound to the "basket-was-changed" action in prepare. Any broadcast with that action redraws
     * the whole list, so counts and buttons match the new basket.
     */
    private final BroadcastReceiver brcBasketChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds every row, including the header, whose image Glide loads again.
            notifyDataSetChanged();
        }
    };

    /**
     * Sets a new countdown that ends time milliseconds from now and rebinds all rows. Example:
     * 60000 called at instant T gives an end of T+60000, and a value of zero or less hides the
     * TYPE3 counters.
     */
    public void setRemainCounterTime(long time) {
        remainExpCounterTime = time;
        counterEndTime = Calendar.getInstance().getTimeInMillis() + time;
        notifyDataSetChanged();
    }

    /**
     * Unregisters the basket receiver and swallows any exception, so a second call, which Android
     * rejects for an already unregistered receiver, has no effect.
     */
    public void onDestroy(){
        try {
            context.unregisterReceiver(brcBasketChanged);
        }
        catch (Exception e) {

        }
    }

}
