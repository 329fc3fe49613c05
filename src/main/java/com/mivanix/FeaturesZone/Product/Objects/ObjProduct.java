/*
 * Holds one store product, keeping many attributes as raw JSON text that is parsed only when read,
 * plus the whole product JSON in PJson. It converts between this object and
 * JSONObject/ContentValues so product lists can be stored and restored. getPurchaseState combines
 * App_Setting values with the product's price, stock, purchasable flag and type into one of the
 * PURCHASE_STATE codes. setHTMLPriceLabel and setTitleBTN_ADDTOBASKET use that code to choose the
 * price HTML and the button text. The price helpers pick amounts from the product or from its
 * variations, and getFormatedAmount adds the currency unit on the side that matches the layout
 * direction. Most getters that read PJson parse it again on each call and return a fixed default
 * when parsing fails.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import android.content.ContentValues;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.Helper.Calender.HamiCalendar;
import com.senfsaz.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjProduct {

    /**
     * Each check compares these values against getType() after trim(), so a stored type with
     * surrounding spaces still matches. The price formatters produce text only for these three
     * types, and any other type gets an empty label.
     */
    public static final String Type_Simple = "simple";
    public static final String Type_Varible = "variable";
    public static final String Type_External = "external";
    /*
    Purchase states:
    -1: Not for sale
     0: Available
     1: Out of stock
     2: Call for price
     3: Inquiry*/
    public static final int PURCHASE_STATE_UNAVILABLE = -1;
    public static final int PURCHASE_STATE_AVILABLE = 0;
    public static final int PURCHASE_STATE_OUTOFSTOCK = 1;
    public static final int PURCHASE_STATE_CALL2PRICE = 2;
    public static final int PURCHASE_STATE_INQUIRY = 3;

    //Show Price
    public static int Show_linear_Price = 1;
    /**
     * These are the view modes for setHTMLPriceLabel. With 1 the sale price comes first on the
     * line and the regular price is struck through at its end. With 2 the regular price, without
     * its unit, sits above the sale price and is struck through at the start.
     */
    public static int Show_Under_Price = 2;
    //attributes
    private static final String Attributes_Name = "name";
    private static final String Attributes_Slug = "slug";
    private static final String Attributes_Position = "position";
    private static final String Attributes_Visible = "visible";
    private static final String Attributes_Variation = "variation";
    private static  final  String Attributes_Options="options";
    private static final String Attributes_Type="type";
    /**
     * A single span instance is shared by every price label this class renders, and
     * setHTMLPriceLabel attaches it again to each new text.
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
    public int id;
    public String title;
    public String description;
    /**
     * Several fields keep JSON text that is parsed only on demand. categories and related_ids hold
     * arrays, images holds an array of objects with a src key, Dimensions holds an object, and
     * Attributes and variations hold arrays.
     */
    public String categories;
    public String images;
    public String price;
    public String price_sale;
    public String price_regular;
    public String related_ids;
    public String date;
    public Boolean managing_stock;
    /**
     * The stock count is kept as a string. Both JSON factories turn a missing, empty or "null"
     * stock_quantity into "0".
     */
    public String Stockcount;
    public Boolean instock;
    public String IndexImg;
    public String Dimensions;
    public String Weight;
    public String Attributes;
    public String Price_Html;
    public Boolean purchaseable;
    public Boolean visible;
    public String variations;
    public String permalink;
    public String short_description;
    public Boolean sold_individually;
    public Boolean downloadable;
    public Boolean virtual;
    public int download_limit;
    public int download_expiry;
    public String download_type;
    public JSONArray downloads;
    public String store;
    public String Sku;
    /**
     * This is the full product JSON. On-sale state, ratings, sale dates, basket limits, vendor id,
     * favourites and external-link fields are all read from it. Each of those getters parses it
     * again and falls back to its own default when a key is missing or the text is not an object.
     */
    public String PJson;
    public String type;

    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Stores every argument unchanged, and nameType becomes type. getPurchaseState and the price
     * formatters call trim() on type, so it must be non-null before those run.
     */
    public ObjProduct(int id, String title, String description, String categories, String images, String price,
                      String price_sale, String price_regular, String related_ids, String date, String stockcount,
                      Boolean instock, String indexImg, String weight, String dimensions, String Attributes,
                      String Price_Html, Boolean purchaseable, Boolean visible,String nameType, String variations,
                      Boolean managing_stock,
                      String permalink, String short_description, String PJson, Boolean sold_individually, Boolean downloadable, Boolean virtual, int download_limit, int download_expiry, String download_type, JSONArray downloads, String store, String sku) {
        super();

        this.id = id;
        this.title = title;
        this.type=nameType;
        this.description = description;
        this.categories = categories;
        this.images = images;
        this.price = price;
        this.price_sale = price_sale;
        this.price_regular = price_regular;
        this.related_ids = related_ids;
        this.date = date;
        this.Stockcount = stockcount;
        this.instock = instock;
        this.IndexImg = indexImg;
        this.Dimensions = dimensions;
        this.Weight = weight;
        this.Attributes = Attributes;
        this.Price_Html = Price_Html;
        this.purchaseable = purchaseable;
        this.visible = visible;

        this.permalink = permalink;
        this.short_description = short_description;
        this.sold_individually = sold_individually;
        this.downloadable = downloadable;
        this.virtual = virtual;
        this.download_limit = download_limit;
        this.download_expiry = download_expiry;
        this.download_type = download_type;
        this.downloads = downloads;
        this.store = store;
        this.Sku = sku;
        this.variations = variations;
        this.managing_stock = managing_stock;
        this.PJson = PJson;

    }

    /**
     * Sets only the id and the product JSON. getPurchaseState and the price formatters also need
     * type, price, instock and purchaseable, so those must be filled before they are called.
     */
    public ObjProduct(int product_id, String PJson) {
        this.id = product_id;
        this.PJson = PJson;

    }

    /**
     * Leaves every field at its default. The static GetProduct factories then assign the fields
     * directly.
     */
    public ObjProduct() {
        super();
    }

    /**
     * Returns regular minus sale only when both parse and both are positive; otherwise it returns
     * 0. For example, regular "150" and sale "120" give 30. A non-numeric value is caught and also
     * gives 0.
     */
    public double discountAmount() {
        double amount = 0;
        try {
            double sale = Double.parseDouble(this.getPrice_sale());
            double regular = Double.parseDouble(this.getPrice_regular());
            if (sale > 0 && regular > 0)
                amount = regular - sale;
        } catch (NumberFormatException e) {

        }
        return amount;
    }

    /**
     * Divides the discount by the regular price and rounds to a whole number using the
     * default-locale formatter. For example, regular 150 and discount 25 give 16.67, shown as
     * "17%". When the regular price does not parse, the result stays "".
     */
    public String percent() {
        String percentage = "";
        try {
            double amount = discountAmount();
            double regular = Double.parseDouble(this.getPrice_regular());
            double percent = (100 * amount) / regular;
            NumberFormat nf = DecimalFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            percentage = nf.format(percent) + "%";
        } catch (NumberFormatException e) {

        }

        return percentage;

    }

    public int getProductId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType(){return type;}

    public String getCategories() {
        return categories;
    }

    /**
     * Reads each element of the categories JSON array as a string. If parsing fails, the list
     * keeps only the items added before the failure, which is an empty list when the text itself
     * is not an array.
     */
    public List<String> getCategoriesList() {
        List<String> arr = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(categories);
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                arr.add(id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Joins the categories with " / " and then cuts the last two characters. For ["A","B"] the
     * text goes from "A / B / " to "A / B ". With no categories it returns "".
     */
    public String getAllCategory() {
        String temp = "";
        try {
            JSONArray array = new JSONArray(categories);
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                temp += id + " / ";

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!temp.equals("")) {
            temp = temp.substring(0, temp.length() - 2);
        }
        return temp;
    }

    /**
     * Returns the first category from getCategoriesList, or "" when that list is empty.
     */
    public String getFirstCategory() {
        List<String> categories = this.getCategoriesList();
        if (categories.size() > 0) {
            return categories.get(0);
        } else {
            return "";
        }
    }

    public String getDescription() {
        return description;
    }

    public String getShort_Description() {
        return short_description;
    }

    public String getPrice() {
        return price;
    }

    /**
     * This has a side effect: when price is "0" it overwrites price_sale with "0". After that,
     * discountAmount returns 0 and GetProduct(ObjProduct) stores "0" as sale_price.
     */
    private String getPrice_sale() {
        if (price.equals("0"))
            price_sale = "0";
        return price_sale;
    }

    private String getPrice_regular() {
        return price_regular;
    }
    // True when the price matches the configured call-for-price value.
    private Boolean call2PriceEnabled(String call2PriceCondition)
    {
        return price.equals(call2PriceCondition);

    }
    /**
     * Gathers colours from Pref (hex without "#", so "#" is added in front) and labels from the
     * settings price_view object. It then passes them to the full overload below.
     */
    public void setHTMLPriceLabel(Context context, TextView txtlabel, int viewMode) {
        Pref mPref = new Pref(context);
        App_Setting settings = new App_Setting(context);
        String color_regular = "#" + mPref.GetValue("COLOR_PRODUCTCELL_PRICE_TEXT", "1aac1a");
        String color_sale = "#" + mPref.GetValue("COLOR_PRODUCTCELL_OFFPRICE_TEXT", "ff0000");
        String color_unavaible = "#" + mPref.GetValue("UNAVAILABLE_PRODUCT_COLOR", "000000");
        String callSellingCondition  = settings.GetValue("calltoprice_price", "");
        JSONObject  json = settings.price_view;
        String str_out_of_stock = "ناموجود";
        String str_unavailable_label = "غیر قابل فروش";
        String in_menu_calltoprice_title = " تماس بگیرید";
        String in_menu_for_inquiry_title = " استعلام قیمت";
        // Stays 1 unless price_view supplies "variables". It picks the variable-product range
        // pattern in getFormatedPrice and getFormatedRegularPrice.
        int price_format=1;
        // All four reads share one try block, so a missing key stops the reads after it. For
        // example, if "unavailable" is absent, the inquiry title and price_format keep their
        // defaults even when those keys exist.
        try {

            str_out_of_stock = json.getString("out_off_stock");
            str_unavailable_label = json.getString("unavailable");
            price_format=json.getInt("variables");
            in_menu_for_inquiry_title=json.getString("inquiry");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call-for-price title here is always the built-in default; it is never read from
        // price_view.
        setHTMLPriceLabel(context, txtlabel, color_regular, color_sale, color_unavaible,
                str_out_of_stock, str_unavailable_label, in_menu_calltoprice_title,callSellingCondition, price_format, viewMode, in_menu_for_inquiry_title);
    }
    /**
     * Chooses the add-to-basket text from the purchase state, preferring App_Setting titles and
     * falling back to string resources. It then applies that text to whichever view type is
     * passed.
     */
    public void setTitleBTN_ADDTOBASKET(Context context,Object viewObject)
    {
        App_Setting mAppSetting=new App_Setting(context);
        String  title_out_of_stock_item=context.getResources().getString(R.string.notexist);
        String  calltoprice_title=context.getResources().getString(R.string.call_us);
        String  add_to_cart=context.getResources().getString(R.string.add_to_cart);
        String  unavailable=context.getResources().getString(R.string.not_for_sale);
        String  for_inquiry=context.getResources().getString(R.string.inquiry);
        boolean is_visible=true;
        JSONObject  json = mAppSetting.price_view;
        // Only the unavailable title comes from price_view. If that read fails, the not_for_sale
        // resource string is used.
        try {
            unavailable = json.getString("unavailable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int state = getPurchaseState(context);
        switch (state) {
            case PURCHASE_STATE_UNAVILABLE:
                title_out_of_stock_item =unavailable;
                break;
            case PURCHASE_STATE_AVILABLE:
                title_out_of_stock_item =mAppSetting.GetValue("TITLE_BTN_ADDPRODUCT",add_to_cart);
                break;
            case PURCHASE_STATE_OUTOFSTOCK:

                // Out-of-stock products show the configured title. The button is hidden unless
                // "is_calltoprice_outofstock" is true, which defaults to false.
                title_out_of_stock_item = mAppSetting.GetValue("calltoprice_outofstock_title",title_out_of_stock_item);
                is_visible = mAppSetting.GetValue("is_calltoprice_outofstock", false);
                break;
            case PURCHASE_STATE_CALL2PRICE:
                title_out_of_stock_item = mAppSetting.GetValue("calltoprice_title",calltoprice_title);
                break;
            case PURCHASE_STATE_INQUIRY:
                title_out_of_stock_item =mAppSetting.GetValue("products_inquiry_title", for_inquiry);
                break;
            default:
                title_out_of_stock_item="";
                break;
        }
        // Button extends TextView, so the Button branch has to be tested before the TextView one.
        // A plain TextView only gets its text changed and is never hidden.
        if(viewObject instanceof Button){
            Button temp_btn=(Button)viewObject;
            temp_btn.setText(title_out_of_stock_item);
            if (!is_visible) {
                // View.INVISIBLE hides the button but still keeps its space in the layout.
                temp_btn.setVisibility(View.INVISIBLE);
            }
        }
        else if(viewObject instanceof SubmitButton){
            SubmitButton temp_btn=(SubmitButton)viewObject;
            temp_btn.setText(title_out_of_stock_item);
            if (!is_visible) {
                temp_btn.setVisibility(View.INVISIBLE);
            }
        }
        else if(viewObject instanceof TextView){
            TextView temp_btn=(TextView)viewObject;
            temp_btn.setText(title_out_of_stock_item);
        }
    }
    /**
     * Checks run in a fixed order and the first match wins. A price equal to the call-for-price
     * setting comes first, then the global inquiry flag, then stock, then the purchasable flag.
     * Reordering them would change which label a product gets.
     */
    public int getPurchaseState(Context context) {
        App_Setting settings = new App_Setting(context);
        String call2Priceconditon = settings.GetValue("calltoprice_price", "");
        boolean is_products_inquiry =settings.GetValue("is_products_inquiry", false);

        if (call2PriceEnabled(call2Priceconditon)) {
            return PURCHASE_STATE_CALL2PRICE;
        }
        if (is_products_inquiry) {
            return PURCHASE_STATE_INQUIRY;
        }
        // The out-of-stock check skips variable products, and the not-purchasable check skips
        // external ones. So a variable product that is not in stock but is purchasable counts as
        // available.
        if (!getinstock() && !getType().trim().equals(ObjProduct.Type_Varible)) {
            return PURCHASE_STATE_OUTOFSTOCK;
        }
        else if(!purchaseable && !getType().trim().equals(ObjProduct.Type_External))
        {
            return PURCHASE_STATE_UNAVILABLE;
        }
        else
        {
            return PURCHASE_STATE_AVILABLE;
        }
    }


    /**
     * Builds font-tagged HTML for the purchase state, renders it into txtlabel, and strikes
     * through the regular price when there is a sale. The colour and title parameters go straight
     * into the markup. The state itself comes from getPurchaseState, which reads its own settings.
     */
    public void setHTMLPriceLabel(Context context, TextView txtlabel, String color_regular,
                                  String color_sale, String color_unavaible, String str_out_of_stock,
                                  String str_unavailable_label,String in_menu_calltoprice_title, String call2PriceCondition,int price_format, int viewMode,String in_menu_for_inquiry_title) {
        String html = "", label;
        int strike_count = 0;

        int state = getPurchaseState(context);
        switch (state) {
            case PURCHASE_STATE_UNAVILABLE:
                html = "<font color=" + color_unavaible + ">" + str_unavailable_label + "</font>";
                break;
            case PURCHASE_STATE_AVILABLE:
                // A non-empty on-sale string marks the sale case, since getFormatedOnsalePrice
                // returns "" whenever the product is not on sale or no variation is on sale.
                if (! getFormatedOnsalePrice(context).equals("")) {
                    label = getFormatedRegularPrice(context, price_format);
                    String sale = getFormatedOnsalePrice(context);
                    if (viewMode == Show_Under_Price) {
                        Pref pref=new Pref(context);
                        String unit=pref.GetValue("DEFAULT_UNIT_APP", " تومان");
                        // Removes the unit from the regular price, so only the number appears on
                        // the struck-through first line.
                        label = label.replace(unit, "");
                        html = "<font color=" + color_sale + ">" + label + "</font>" + "<br>"
                                + "<font color=" + color_regular + ">" + sale + "</font>";
                    } else {
                        // Any viewMode other than these two leaves the HTML empty in the sale
                        // case.
                        if (viewMode == Show_linear_Price)
                            html = "<font color=" + color_regular + ">" + sale + "</font>"
                                    + "&nbsp;&nbsp;"
                                    + "&nbsp;"
                                    + "<font color=" + color_sale + ">" + label + "</font>";
                    }
                    // strike_count is taken from the label's raw length, which equals the rendered
                    // length while the label holds plain digits, separators and unit text. When
                    // there is no sale it stays 0, and the span covers nothing.
                    strike_count = label.length();

                } else {
                    html += "<font color=" + color_regular + ">" + getFormatedPrice(context, price_format)
                            + "</font>";
                }
                break;
            case PURCHASE_STATE_OUTOFSTOCK:
                html += "<font color=" + color_unavaible + ">" + str_out_of_stock + "</font>";
                break;
            case PURCHASE_STATE_CALL2PRICE:
                html = "<font color=" + color_unavaible + ">" + in_menu_calltoprice_title + "</font>";
                break;
            case PURCHASE_STATE_INQUIRY:
                html = "<font color=" + color_unavaible + ">" + in_menu_for_inquiry_title + "</font>";
                break;
            default:
                break;
        }
        // BufferType.SPANNABLE makes getText return a Spannable, which is what allows the cast on
        // the next line.
        txtlabel.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) txtlabel.getText();
        // In linear mode the strike covers the end of the text. For example, a 9-character sale
        // price, three non-breaking spaces and a 9-character regular price give a length of 21, so
        // 12 to 21 is struck. In under-price mode the regular price comes first, so the strike
        // starts at 0.
        int strike_from = viewMode == Show_linear_Price ? spannable.length() - strike_count : 0;
        spannable.setSpan(ObjProduct.STRIKE_THROUGH_SPAN, strike_from, strike_from + strike_count,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Simple and external products format their own price. For a variable product, if the product
     * is on sale, the first on-sale variation's price is returned. Otherwise the variation prices
     * are turned into a min/max range using price_format.
     */
    private String getFormatedPrice(Context context, int price_format) {
        String lable = "";
        if (getType().trim().equals(ObjProduct.Type_Simple)||getType().trim().equals(ObjProduct.Type_External)) {
            lable = ObjProduct.getFormatedAmount(this.price, context);
        } else if (getType().trim().equals(ObjProduct.Type_Varible)) {
            List<ObjVProduct> list = new ArrayList<>();
            try {
                list = GetVProducts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the product is on sale but no variation reports on_sale, the code falls through
            // to the range below.
            if (get_OnSale()) {
                for (ObjVProduct objV :
                        list) {
                    if (objV.get_OnSale()) {
                        return getFormatedAmount(objV.getPrice(), context);
                    }
                }
            }
            // Variation prices that do not parse as numbers are skipped. If none parse, the label
            // stays "".
            List<Double> prices = new ArrayList<>();
            for (ObjVProduct objV :
                    list) {
                try {
                    prices.add(Double.valueOf(objV.getPrice()));
                } catch (Exception ignored) {

                }
            }
            // Prices are sorted to get the bounds. For example, 300, 100 and 200 give min 100 and
            // max 300. With price_format 3 that shows "100 - 300" with units, while 4 and 5 show
            // only the minimum with a prefix. A format outside 1 to 5 leaves "".
            if (prices.size() > 0) {
                Collections.sort(prices);
                double min = prices.get(0), max = prices.get(prices.size() - 1);
                String to = context.getString(R.string.to);
                String from = context.getString(R.string.from);
                String formatedMin = ObjProduct.getFormatedAmount(min, context);
                String formatedMax = ObjProduct.getFormatedAmount(max, context);
                // Equal bounds, for example when all variations cost the same, show a single
                // amount whatever the format.
                if (min == max) {
                    lable = formatedMin;

                } else if (price_format == 1) {
                    lable = formatedMin + " " + to + " " + formatedMax;
                } else if (price_format == 2) {
                    lable = from + " " + formatedMin + " " + to + " " + formatedMax;
                } else if (price_format == 3) {
                    lable = formatedMin + " - " + formatedMax;
                } else if (price_format == 4) {
                    lable = context.getString(R.string.start_from) + " " + formatedMin;
                }
                else if (price_format == 5) {
                    lable = from + " " + formatedMin;
                }

            }
        }
        return lable;
    }

    /**
     * This has the same structure as getFormatedPrice, but the on-sale shortcut returns the first
     * on-sale variation's regular price. When there is no shortcut, the range is built from the
     * variations' current prices, exactly as in getFormatedPrice.
     */
    private String getFormatedRegularPrice(Context context, int price_format) {
        String lable = "";
        if (getType().trim().equals(ObjProduct.Type_Simple)||getType().trim().equals(ObjProduct.Type_External)) {
            lable = ObjProduct.getFormatedAmount(this.price_regular, context);
        } else if (getType().trim().equals(ObjProduct.Type_Varible)) {
            List<ObjVProduct> list = new ArrayList<>();
            try {
                list = GetVProducts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (get_OnSale()) {
                for (ObjVProduct objV :
                        list) {
                    if (objV.get_OnSale()) {
                        return getFormatedAmount(objV.getPrice_regular(), context);
                    }
                }
            }
            List<Double> prices = new ArrayList<>();
            for (ObjVProduct objV :
                    list) {
                try {
                    prices.add(Double.valueOf(objV.getPrice()));
                } catch (Exception ignored) {

                }
            }
            if (prices.size() > 0) {
                Collections.sort(prices);
                double min = prices.get(0), max = prices.get(prices.size() - 1);
                String to = context.getString(R.string.to);
                String from = context.getString(R.string.from);
                String formatedMin = ObjProduct.getFormatedAmount(min, context);
                String formatedMax = ObjProduct.getFormatedAmount(max, context);
                if (min == max) {
                    lable = formatedMin;
                } else if (price_format == 1) {
                    lable = formatedMin + " " + to + " " + formatedMax;
                } else if (price_format == 2) {
                    lable = from + " " + formatedMin + " " + to + " " + formatedMax;
                } else if (price_format == 3) {
                    lable = formatedMin + " - " + formatedMax;
                } else if (price_format== 4) {
                    lable = context.getString(R.string.start_from) + " " + formatedMin;

                }
                else if (price_format == 5) {
                    lable = context.getString(R.string.from) + " " + formatedMin;
                }


            }
        }
        return lable;
    }

    /**
     * Returns "" unless PJson says on_sale. Simple and external products use price_sale. Variable
     * products use the sale price of the first variation that is on sale, and return "" when none
     * is.
     */
    private String getFormatedOnsalePrice(Context context) {
        String lable = "";
        if (get_OnSale()) {
            if (getType().trim().equals(ObjProduct.Type_Simple)||getType().trim().equals(ObjProduct.Type_External)) {
                lable = ObjProduct.getFormatedAmount(this.price_sale, context);
            } else if (getType().trim().equals(ObjProduct.Type_Varible)) {
                List<ObjVProduct> list = new ArrayList<>();
                try {
                    list = GetVProducts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (ObjVProduct objV :
                        list) {
                    if (objV.get_OnSale()) {
                        return getFormatedAmount(objV.getPrice_sale(), context);
                    }
                }

            }
        }
        return lable;
    }

    public Boolean getinstock() {
        return instock;
    }

    public Boolean getManaging_stock() {
        return managing_stock;
    }

    private String getRelated_Ids() {
        return related_ids;
    }

    /**
     * Parses related_ids as an array of integers. Elements read before a parse failure are kept.
     */
    public List<Integer> getRelated_IdsList() {
        List<Integer> arr = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(related_ids);
            for (int i = 0; i < array.length(); i++) {
                int id = array.getInt(i);
                arr.add(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Reads "favlist_ids" from the product JSON as text and parses it as an array of integers. If
     * the key is absent or null, the list is empty.
     */
    public List<Integer> getFavList_IdsList() {
        List<Integer> arr = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(getPJson());
            if (!jsonObject.isNull("favlist_ids")) {
                JSONArray array = new JSONArray(jsonObject.getString("favlist_ids"));
                for (int i = 0; i < array.length(); i++) {
                    int id = array.getInt(i);
                    arr.add(id);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Takes the "src" of each image object and passes it through ObjMainPage.Convert_pic. If an
     * element has no src, the loop stops and the URLs collected so far are returned.
     */
    public List<String> getGalleryProduct(Context context) {
        List<String> arr = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(images);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String imageUrl = json.getString("src");
                imageUrl = ObjMainPage.Convert_pic(context, imageUrl);
                arr.add(imageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;

    }

    private String getDate() {
        return date;
    }

    public String getIndexImg() {
        return this.IndexImg.replaceAll("localhost", "192.168.1.13");
    }

    private String getImages() {
        return images;
    }

    private String getpermalink() {
        return permalink;
    }

    /**
     * Returns null when Dimensions is not a JSON object, and GetProduct(ObjProduct) then leaves
     * "dimensions" out of its output.
     */
    private JSONObject getDimensions() {
        JSONObject json = null;
        try {
            json = new JSONObject(Dimensions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds the product link from the base URL and the id; for example, id 42 gives base +
     * "/?p=42".
     */
    public String GetUrlProduct(Context context) {
        return LinkMaker.GetUrlBase(context) + "/?p=" + this.getProductId();
    }
    private String getAttributes() {
        return Attributes;
    }
    /**
     * Each element must have name, slug, position, options, visible and variation, or parsing
     * stops and only the earlier attributes are returned. options is kept as its JSON text.
     */
    public List<ObjProductAttributes> getAttributes(String attribute_json) {
        List<ObjProductAttributes> arr = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(attribute_json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String attr_name = json.getString("name");
                String attr_slug = json.getString("slug");
                int attr_position = json.getInt("position");
                String attr_options =json.getString("options");

                // The visible and variation booleans are stored as 1 or 0 in ObjProductAttributes.
                Boolean attr_visiable_bool = json.getBoolean("visible");
                int nr_visiable = 0;
                if (attr_visiable_bool)
                    nr_visiable = 1;
                else
                    nr_visiable = 0;

                Boolean attr_variation_bool = json.getBoolean("variation");
                int nr_variation = 0;
                if (attr_variation_bool)
                    nr_variation = 1;
                else
                    nr_variation = 0;
                // type is optional; when it is missing or null it becomes "".
                String attr_type="";
                if(!json.isNull(Attributes_Type)) {
                    attr_type = json.getString(Attributes_Type);
                }
                ObjProductAttributes option = new ObjProductAttributes(attr_name, attr_slug,
                        attr_position, nr_visiable, nr_variation, attr_options,attr_type);
                arr.add(option);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }


    private String getPrice_Html() {
        return Price_Html;
    }

    public Boolean getPurchaseable() {
        return purchaseable;
    }

    private Boolean getVisible() {
        return visible;
    }

    public String getVariations() {
        return variations;
    }

    /**
     * Builds a storage row holding only the id under "pid" and the full product JSON under
     * "pjson".
     */
    public static ContentValues Values(ObjProduct p) {
        ContentValues values = new ContentValues();
        values.put("pid", p.getProductId());
        values.put("pjson", p.getPJson());
        return values;
    }


    private String getPJson() {
        return PJson;
    }

    private String getWeight() {
        return Weight;
    }

    /**
     * Returns true when the product JSON cannot be parsed or has no "shipping_required".
     */
    public Boolean getShippingRequired() {
        try {
            return new JSONObject(getPJson()).getBoolean("shipping_required");
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    public String getStockcount() {
        return Stockcount;
    }

    public Boolean get_sold_individually() {
        return sold_individually;
    }

    private Boolean get_downloadable() {
        return downloadable;
    }

    private Boolean get_virtual() {
        return virtual;
    }

    private int get_download_limit() {
        return download_limit;
    }

    private int get_download_expiry() {
        return download_expiry;
    }

    private String get_download_type() {
        return download_type;
    }

    private JSONArray get_downloads() {
        return downloads;
    }

    /**
     * Reads "on_sale" from the product JSON and returns false on any parse failure. The on-sale
     * price helpers depend on this flag.
     */
    public Boolean get_OnSale() {
        Boolean sale = false;
        try {
            JSONObject json = new JSONObject(getPJson());
            sale = json.getBoolean("on_sale");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return sale;
    }

    /**
     * Reads the rating as text and converts it, so "4.50" becomes 4.5. A missing key or
     * non-numeric text gives 0.0.
     */
    public double get_Average_Rating() {
        Double rating = 0.0;
        try {
            JSONObject json = new JSONObject(getPJson());
            String nr = json.getString("average_rating");
            rating = Double.valueOf(nr);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rating;
    }

    /**
     * Reads the count as text and parses it as an int, returning 0 on any failure.
     */
    public int get_RatingCount() {
        int rating = 0;
        try {
            JSONObject json = new JSONObject(getPJson());
            String nr = json.getString("rating_count");
            rating = Integer.valueOf(nr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rating;
    }

    public String getStore() {
        return store;
    }

    /**
     * Writes every field under the key names that GetProduct(JSONObject) reads back, so a product
     * can be stored and restored. Null values make JSONObject.put drop the key, and reading that
     * key back then throws.
     */
    public static JSONObject GetProduct(ObjProduct product) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", product.getProductId());
        json.put("title", product.getTitle());
        json.put("type", product.getType());
        json.put("description", product.getDescription());
        json.put("categories", product.getCategories());
        json.put("images", product.getImages());
        json.put("price", product.getPrice());
        // getPrice_sale may first overwrite price_sale with "0" when price is "0".
        json.put("sale_price", product.getPrice_sale());
        json.put("regular_price", product.getPrice_regular());
        json.put("related_ids", product.getRelated_Ids());
        json.put("updated_at", product.getDate());
        json.put("stock_quantity", product.getStockcount());
        json.put("in_stock", product.getinstock());
        json.put("managing_stock", product.getManaging_stock());
        json.put("featured_src", product.getIndexImg());
        json.put("dimensions", product.getDimensions());
        json.put("weight", product.getWeight());
        json.put("attributes", product.getAttributes());
        json.put("price_html", product.getPrice_Html());
        json.put("purchaseable", product.getPurchaseable());
        json.put("visible", product.getVisible());
        json.put("variations", product.getVariations());
        json.put("permalink", product.getpermalink());
        json.put("short_description", product.getShort_Description());
        json.put("sold_individually", product.get_sold_individually());
        json.put("downloadable", product.get_downloadable());
        json.put("virtual", product.get_virtual());
        json.put("download_limit", product.get_download_limit());
        json.put("download_expiry", product.get_download_expiry());
        json.put("download_type", product.get_download_type());
        json.put("downloads", product.get_downloads());
        json.put("store", product.getStore());
        json.put("sku", product.getSku());
        // The full product JSON is nested as a string, and GetProduct(JSONObject) requires it
        // there.
        json.put("pjson", product.getPJson());

        return json;
    }

    /**
     * Fills a product from a JSON object that uses the same key names as GetProduct(ObjProduct).
     * Unlike GetProduct(JSONObject), it stores the entire incoming object as PJson. Missing
     * required keys throw JSONException.
     */
    public static ObjProduct GetProduct2(JSONObject json) throws JSONException {
        ObjProduct product=new ObjProduct();
        String StockCount;
        try {
            // "null" in any letter case or an empty stock_quantity becomes "0". A missing key
            // throws inside the try and also becomes "0"; for example "NULL" becomes "0" and "5"
            // stays "5".
            if (json.getString("stock_quantity").toLowerCase().equals("null") ||
                    json.getString("stock_quantity").toLowerCase().equals("")
                    || json.getString("stock_quantity") == null)
                StockCount = "0";
            else
                StockCount = json.getString("stock_quantity");
        } catch (Exception e) {
            StockCount = "0";
            e.printStackTrace();
        }
        String StoreDB = "";
        // store is optional and defaults to "" when it is missing or null.
        if (!json.isNull("store")) {
            StoreDB = json.getString("store");
        }
        product.id = json.getInt("id");
        product.title = json.getString("title");
        product.type=json.getString("type");
        product.description = json.getString("description");
        product.categories = json.getString("categories");
        product.images = json.getString("images");
        product.price = json.getString("price");
        product.price_sale = json.getString("sale_price");
        product.price_regular = json.getString("regular_price");
        product.related_ids = json.getString("related_ids");
        product.date = json.getString("updated_at");
        product.Stockcount = StockCount;
        product.instock = json.getBoolean("in_stock");

        product.managing_stock=json.getBoolean("managing_stock");
        product.IndexImg = json.getString("featured_src");
        product.Dimensions = json.getString("dimensions");
        product.Weight = json.getString("weight");
        product.Attributes = json.getString("attributes");
        product.Price_Html =  json.getString("price_html");
        product.purchaseable = json.getBoolean("purchaseable");
        product.visible = json.getBoolean("visible");
        product.variations = json.getString("variations");
        product.permalink = json.getString("permalink");
        product.short_description = json.getString("short_description");
        product.sold_individually = json.getBoolean("sold_individually");
        product.downloadable = json.getBoolean("downloadable");
        product.virtual = json.getBoolean("virtual");
        product.download_limit = json.getInt("download_limit");
        product.download_expiry = json.getInt("download_expiry");
        product.download_type = json.getString("download_type");
        product.downloads = json.getJSONArray("downloads");
        product.downloads = json.getJSONArray("downloads");
        product.store = StoreDB;
        product.Sku = json.getString("sku");
        // Storing the whole object means every field read later from PJson, such as on_sale or the
        // sale dates, must be present in the input.
        product.PJson = json.toString();
        if (product.Stockcount.equals(null) || product.Stockcount.equals("null"))
            product.Stockcount = "0";


        return product;
    }

    /**
     * Rebuilds a product from JSON written by GetProduct(ObjProduct), taking PJson from the nested
     * "pjson" string. Missing required keys throw.
     */
    public static ObjProduct GetProduct(JSONObject json) throws JSONException {
        ObjProduct product=new ObjProduct();
        // Starts at "0" and is replaced only by a non-empty value that is not "null". A missing
        // key throws inside the try and leaves "0".
        String StockCount = "0";
        try {
            if (!(json.getString("stock_quantity").toLowerCase().equals("null") ||
                    json.getString("stock_quantity").toLowerCase().equals("")
                    || json.getString("stock_quantity") == null))
                StockCount = json.getString("stock_quantity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String StoreDB = "";
        if (!json.isNull("store")) {
            StoreDB = json.getString("store");
        }
        product.id = json.getInt("id");
        product.title = json.getString("title");
        product.type=json.getString("type");
        product.description = json.getString("description");
        product.categories = json.getString("categories");
        product.images = json.getString("images");
        product.price = json.getString("price");
        product.price_sale = json.getString("sale_price");
        product.price_regular = json.getString("regular_price");
        product.related_ids = json.getString("related_ids");
        product.date = json.getString("updated_at");
        product.Stockcount = StockCount;
        product.instock = json.getBoolean("in_stock");

        product.managing_stock=json.getBoolean("managing_stock");
        product.IndexImg = json.getString("featured_src");
        product.Dimensions = json.getString("dimensions");
        product.Weight = json.getString("weight");
        product.Attributes = json.getString("attributes");
        product.Price_Html = json.getString("price_html");
        product.purchaseable = json.getBoolean("purchaseable");
        product.visible = json.getBoolean("visible");
        product.variations = json.getString("variations");
        product.permalink = json.getString("permalink");
        product.short_description = json.getString("short_description");
        product.sold_individually = json.getBoolean("sold_individually");
        product.downloadable = json.getBoolean("downloadable");
        product.virtual = json.getBoolean("virtual");
        product.download_limit = json.getInt("download_limit");
        product.download_expiry = json.getInt("download_expiry");
        product.download_type = json.getString("download_type");
        product.downloads = json.getJSONArray("downloads");
        product.store = StoreDB;
        product.Sku = json.getString("sku");
        // pjson must be present, so objects taken straight from an API without it go through
        // GetProduct2 instead.
        product.PJson = json.getString("pjson");
        Log.i("Place","Json<>"+ json.getString("pjson" ));


        return product;
    }

    /**
     * Reads each element of the variations array with getString and re-parses it. That handles
     * both nested objects and JSON text, and each variation gets this product as its parent.
     * Malformed text throws to the caller.
     */
    public List<ObjVProduct> GetVProducts() throws JSONException {
        List<ObjVProduct> vproducts = new ArrayList<ObjVProduct>();
        JSONArray jarray = new JSONArray(getVariations());
        for (int i = 0; i < jarray.length(); i++) {
            String json = jarray.getString(i);
            ObjVProduct vProduct = ObjVProduct.GetVProduct(new JSONObject(json), this);
            vproducts.add(vProduct);
        }
        return vproducts;
    }

    /**
     * Searches the variations by id in a linear scan. It returns null when no id matches or when
     * the variations cannot be parsed.
     */
    public ObjVProduct findVProduct(int product_id) {
        List<ObjVProduct> vproducts = null;
        try {
            vproducts = GetVProducts();

            for (ObjVProduct vProduct :
                    vproducts) {
                if (vProduct.getProductId() == product_id) {
                    return vProduct;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes each product with GetProduct(ObjProduct), keeping list order.
     */
    public static JSONArray GetProducts(List<ObjProduct> list) throws JSONException {
        JSONArray jarray = new JSONArray();
        for (ObjProduct product :
                list) {
            JSONObject jProduct = GetProduct(product);
            jarray.put(jProduct);
        }
        return jarray;
    }

    /**
     * An empty string becomes an empty list. Every element must have the shape written by
     * GetProducts(List), because each one goes through GetProduct(JSONObject).
     */
    public static List<ObjProduct> GetProducts(String json) throws JSONException {
        List<ObjProduct> list = new ArrayList<ObjProduct>();

        if (json.equals(""))
            json = "[]";
        JSONArray jarray = new JSONArray(json);

        for (int i = 0; i < jarray.length(); i++) {
            JSONObject jproduct = jarray.getJSONObject(i);
            ObjProduct product = GetProduct(jproduct);
            list.add(product);
        }
        return list;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and formats the result with
     * HamiCalendar.getCurrentShamsidateHalf.
     */
    public static String getShortDate(String juDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, this current time is used, so bad input shows the present moment
        // instead of failing.
        Date mDate = new Date();
        try {
            mDate = format.parse(juDate);
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(mDate.getTime());
        return HamiCalendar.getCurrentShamsidateHalf(mDate);
    }

    /**
     * Prefixes the HamiCalendar full date with the time of day, read through the deprecated Date
     * getters in the default time zone.
     */
    public static String getLongDate(String juDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = new Date();
        try {
            mDate = format.parse(juDate);
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(mDate.getTime());
        // Time parts are not zero-padded; for example, hour 9, minute 5 and second 3 give "9:5:3".
        int h = date.getTime().getHours();
        int m = date.getTime().getMinutes();
        int s = date.getTime().getSeconds();
        return h + ":" + m + ":" + s + " - " + HamiCalendar.getCurrentShamsidateFull(mDate);
    }

    /**
     * Parses like getShortDate, falls back to the current time in the same way, and delegates to
     * HamiCalendar.getGregorainDate.
     */
    public static String getDate_Gregorain(String juDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = new Date();
        try {
            mDate = format.parse(juDate);
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(mDate.getTime());
        return HamiCalendar.getGregorainDate(mDate);
    }

    /**
     * Passes the parsed time, or the current time when parsing fails, to
     * HamiCalendar.getBeforeDate together with the context.
     */
    public static String getDate_BeforeTime(String juDate, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = new Date();
        try {
            mDate = format.parse(juDate);
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        return HamiCalendar.getBeforeDate(mDate, context);
    }

    /**
     * Formats with US digit grouping and places the unit after the number in RTL layouts and
     * before it otherwise. For example, 1500000 gives "1,500,000" followed by the unit.
     */
    public static String getFormatedAmount(Double value, Context context) {
        Pref mPref = new Pref(context);
        String default_unit = mPref.GetValue("DEFAULT_UNIT_APP", " تومان");
        // Exactly zero shows "---" instead of an amount, so a variable range with minimum 0
        // displays that marker.
        if (Double.compare(value, 0) == 0)
            return "---";
        MyDirection md = new MyDirection(context);
        int direction = md.GetLayoutDirection();
        String Val;
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            Val = String.format(

                    "%s %s",
                    NumberFormat.getNumberInstance(Locale.US).format(value),
                    default_unit);
        } else {
            Val = String.format(

                    "%s %s", default_unit,
                    NumberFormat.getNumberInstance(Locale.US).format(value));
        }
        return Val;
    }

    /**
     * Reads "advanced-qty-min" from the product JSON as text. If it is missing or non-numeric, the
     * minimum stays 1.
     */
    public int getMinBasketQuantity()
    {
        int min=1;
        try {
            String nr = new JSONObject(PJson).getString("advanced-qty-min");
            min = Integer.parseInt(nr);
        } catch (Exception ignored) {

        }
        return min;

    }

    /**
     * Returns -1 when "advanced-qty-max" is missing or non-numeric.
     */
    public int getMaxBasketQuantity()
    {
        int max;
        try {
            String nr = new JSONObject(PJson).getString("advanced-qty-max");
            max = Integer.parseInt(nr);
        } catch (Exception ignored) {
            max=-1;

        }
        return max;
    }
    /**
     * Formats like the Double version but has no zero check, so 0 is formatted as a number with
     * its unit.
     */
    public static String getFormatedAmount(Long value, Context context) {
        Pref mPref = new Pref(context);
        String default_unit = mPref.GetValue("DEFAULT_UNIT_APP", " تومان");
        MyDirection md = new MyDirection(context);
        int direction = md.GetLayoutDirection();
        String Val;
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            Val = String.format(

                    "%s %s",
                    NumberFormat.getNumberInstance(Locale.US).format(value),
                    default_unit);
        } else {
            Val = String.format(

                    "%s %s", default_unit,
                    NumberFormat.getNumberInstance(Locale.US).format(value));
        }
        return Val;
    }

    /**
     * Blank text or "null" gives "", and exactly "0" gives the free resource string. Any other
     * text is parsed and formatted like the numeric versions.
     */
    public static String getFormatedAmount(String value, Context context) {
        String Val = "";
        Pref mPref = new Pref(context);
        String default_unit = mPref
                .GetValue("DEFAULT_UNIT_APP", " تومان");
        if (value.trim().equals("")
                || value.equals("null") || value.equals(null)) {
            return Val;
        }
        if (value.trim().equals("0")) {
            Val = context.getResources().getString(R.string.free);
        } else {
            Double valueDouble = 0.0;
            try {
                // Text that does not parse stays 0.0 and is formatted as "0" with the unit. "0.00"
                // is not caught by the check above, so it is formatted the same way.
                valueDouble = Double.valueOf(value);
            } catch (Exception ignored) {

            }
            MyDirection md = new MyDirection(context);
            int direction = md.GetLayoutDirection();
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                Val = String.format("%s %s",
                        NumberFormat.getNumberInstance(Locale.US).format(valueDouble), default_unit
                );
            } else {
                Val = String.format("%s %s",
                        default_unit, NumberFormat.getNumberInstance(Locale.US).format(valueDouble)
                );
            }
        }

        return Val;
    }

    /**
     * Uses the "date" inside a non-null "date_on_sale_from" object. Otherwise it reads a top-level
     * "date", parses it in the default time zone and returns epoch milliseconds. A missing key or
     * a parse failure gives 0.
     */
    public long get_date_on_sale_from() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
        JSONObject jobject ;
        try{
            JSONObject json = new JSONObject(getPJson());
            if(!json.isNull("date_on_sale_from"))
            {jobject=json.getJSONObject("date_on_sale_from");}
            else
            {jobject=json;}

            String endDate = jobject.getString("date");
            Date eDate = formatter.parse(endDate);
            return eDate.getTime();
        }
        catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same as get_date_on_sale_from but for "date_on_sale_to", also returning 0 on any failure.
     */
    public long get_date_on_sale_to() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
        JSONObject jobject ;
        try{
            JSONObject json = new JSONObject(getPJson());
            if(!json.isNull("date_on_sale_to"))
            {jobject=json.getJSONObject("date_on_sale_to");}
            else
            {jobject=json;}
            String endDate = jobject.getString("date");
            Date eDate = formatter.parse(endDate);
            return eDate.getTime();
        }
        catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "product_url" from the product JSON, or "" when it is missing, null or unparsable.
     */
    public String GetProductUrl_External()
    {
        try {
            JSONObject json = new JSONObject(PJson);
            if(!json.isNull("product_url"))
            {
                return json.getString("product_url");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "button_text" from the product JSON, or "" when it is missing, null or unparsable.
     */
    public String GetButton_Text_External(){
        try {
            JSONObject json = new JSONObject(PJson);
            if(!json.isNull("button_text"))
            {
                return json.getString("button_text");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns "id_vendor" from the product JSON, or -1 when it is missing, null, non-numeric or
     * unparsable.
     */
    public int getVendorId()
    {
        try {
            JSONObject json = new JSONObject(PJson);
            if(!json.isNull("id_vendor"))
            {
                return json.getInt("id_vendor");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Returns "favlist_title" from the product JSON, or "" when it is missing, null or unparsable.
     */
    public String getTitleListProduct()
    {
        try {
            JSONObject json = new JSONObject(PJson);
            if(!json.isNull("favlist_title"))
            {
                return json.getString("favlist_title");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
