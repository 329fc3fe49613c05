/*
 * Wraps one JSON settings document and answers typed lookups from it, falling back to a default
 * whenever a value is missing or unreadable. Either constructor parses the text, given directly or
 * read from the Pref store under "pref_jsonsetting", then caches each known top-level section in
 * its own field. A section that is absent, null or of the wrong type leaves its field at the empty
 * initial value. Flat shop settings are an array of key/value objects searched by the GetValue and
 * GetColor overloads. Other sections are objects read by key, using the public constants as keys
 * and defaults.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.graphics.Color;

import com.mivanix.AppSetting.pref.Pref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_Setting {
    /**
     * Boxed Boolean so it can be passed straight to GetValue(String, Boolean) as the default for
     * the BUY_WITH_LOGIN key.
     */
    public static final Boolean BUY_WITH_LOGIN_DEFULT = false;
    public static final String BTN_EXIT_ACTIONBAR_WEBVIEW = "BTN_EXIT_ACTIONBAR_WEBVIEW";
    public static final String DISABLE_ACTIONBAR_WEBVIEW = "DISABLE_ACTIONBAR_WEBVIEW";
    /**
     * Each color key names an entry in the shop_setting array, and each paired default is hex
     * without a leading '#', because GetColor prepends '#' to both the default and any stored
     * value before parsing.
     */
    public static final String COLOR_BTN_CELLPRODUCT_ADD_BG = "BG_BTN_BASKET_CELL";
    public static final String COLOR_BTN_CELLPRODUCT_ADD_BG_DEFULT = "1aac1a";
    public static final String COLOR_BTN_CELLPRODUCT_ADD_TXT = "TXT_BTN_BASKET_CELL";
    public static final String COLOR_BTN_CELLPRODUCT_ADD_TXT_DEFULT = "ffffff";
    public static final String COLOR_BTN_CELLPRODUCT_PLUS_BG = "BG_BTN_INCREASE_CELL";
    public static final String COLOR_BTN_CELLPRODUCT_PLUS_BG_DEFULT = "f5363e";
    public static final String COLOR_BTN_CELLPRODUCT_PLUS_TXT = "TXT_INCREASE_CELL";
    public static final String COLOR_BTN_CELLPRODUCT_PLUS_TXT_DEFULT = "ffffff";
    public static final String COLOR_CELL_CAT_BG = "COLOR_CELL_CAT_BG";
    public static final String COLOR_CELL_CAT_BG_DEFULT = "ffffff";
    public static final String COLOR_CELL_CAT_TXT = "COLOR_CELL_CAT_TXT";
    public static final String COLOR_CELL_CAT_TXT_DEFULT = "000000";
    public static final String COLOR_GENERAL_TABBAR_BG = "COLOR_GENERAL_TABBAR_BG";
    public static final String COLOR_GENERAL_TABBAR_BG_DEFULT = "ff0000";
    public static final String COLOR_GENERAL_TABBAR_SEL = "COLOR_GENERAL_TABBAR_SEL";
    /**
     * Eight hex digits, so Color.parseColor reads it as alpha-red-green-blue; the leading 95 makes
     * this white partly transparent.
     */
    public static final String COLOR_GENERAL_TABBAR_SEL_DEFULT = "95ffffff";
    public static final String COLOR_GENERAL_TABBAR_TXT = "COLOR_GENERAL_TABBAR_TXT";
    public static final String COLOR_GENERAL_TABBAR_TXT_DEFULT = "ffffff";
    public static final String COLOR_TABBAR_BASKET_BG = "COLOR_TABBAR_BASKET_BG";
    public static final String COLOR_TABBAR_BASKET_BG_DEFULT = "000000";
    public static final String COLOR_TABBAR_BASKET_TXT = "COLOR_TABBAR_BASKET_TXT";
    public static final String COLOR_TABBAR_BASKET_TXT_DEFULT = "ffffff";
    /**
     * -1 differs from MAIN_NAVIGATION_BUTTON_T1 (1), so when the setting is absent the int lookup
     * never matches that value.
     */
    public static final int MAIN_NAVIGATION_BUTTON_DEFULT = -1;
    public static final String TITLE_BTN_ADDPRODUCT = "TITLE_BTN_ADDPRODUCT";
    public static final String TYPE_SEARCH_APP = "TYPE_SEARCH_APP";
    public static final int MAIN_NAVIGATION_BUTTON_T1 = 1;
    public static final String MAIN_NAVIGATION_BUTTON = "NAVIGATION_BUTTON";
    public static final String Update_Android_Reg = "android_update_req";
    public static final String Update_Description = "description_update";
    public static final String Update_Android_VerCode = "android_ver_code";
    public static final String Update_Android_Url = "android_update_url";
    //New UI
    public static final String CATEGORY_SELECT_BTN = "category_select_btn";
    /**
     * Stored and compared as strings through GetValue(String, String); the default "1" equals
     * CATEGORY_SELECT_BTN_VISIBLE, so a missing setting reads as visible.
     */
    public static final String CATEGORY_SELECT_BTN_DEFULT = "1";
    public static final String CATEGORY_SELECT_BTN_GONE = "0";
    public static final String CATEGORY_SELECT_BTN_VISIBLE = "1";
    public static final String CATEGORY_THEM = "category_them";
    /**
     * The default "1" equals CATEGORY_THEM_LINER, so a missing setting reads the same as an
     * explicit linear theme.
     */
    public static final String CATEGORY_THEM_DEFULT = "1";
    public static final String CATEGORY_THEM_GRID = "2";
    public static final String CATEGORY_THEM_LINER = "1";

    //Show Btn Share
    public static final String DISPLAY_BTN_SHARE = "display_btn_share";

    //Default Product Cell
    public static final String DEFAULT_PRODUCT_IMAGES = "default_product_images";
    //MINIMUM_PURCHASE_AMOUNT
    public static final String MINIMUM_PURCHASE_AMOUNT="minimum_purchase_amount";
    /**
     * A string default, so it pairs with the String overload of GetValue rather than the numeric
     * ones.
     */
    public static final String MINIMUM_PURCHASE_AMOUNT_DEFULT="0";
    //product detaile
    public static final int PRODUCT_CELL_ORIGINAL = 1;
    public static final int PRODUCT_CELL_TWO = 2;
    public static final String DEFAULT_PRODUCT_CELL = "DEFAULT_PRODUCT_CELL";
    //product page
    public static final String Product_Vis_CatName = "category_name";
    public static final String Product_Vis_Image = "image";
    public static final String Product_Vis_Title = "title";
    public static final String Product_Vis_Score = "score";
    public static final String Product_Vis_Comment = "comment";
    public static final String Product_Vis_Price = "price";
    public static final String Product_Vis_Store_Name = "author";
    public static final String Product_Vis_ShortDescription = "short_description";
    public static final String Product_Vis_FullDescrption = "full_description";
    public static final String Product_Vis_Attrobute = "attribute";
    public static final String Product_Vis_SKU = "sku";
    public static final String Product_Vis_Relataed = "related_product";
    public static final String Product_Vis_Fav = "fav";
    public static final String Product_Vis_Share = "btn_share";
    public static final String Product_Vis_Search = "search";
    public static final String Product_Vis_AddBuy_Bottom = "add_cart";
    public static final String Product_Vis_AddBuy_Middle = "middle_add_cart";
    public static final String Product_Vis_ListProduct = "list_product";
    public static final String Product_Vis_Basket = "cart";
    public static final String Product_Vis_BarCode = "btn_barcode";


    //Score Setting
    public static final String Score_Type = "score_type";
    public static final String Score_Value_For_Inviter = "score_value_for_inviter";
    public static final String Score_User_Title = "score_user_title";
    public static final String Display_Score_In_Menu = "display_score_in_menu";
    public static final String Display_Marketer_Code = "display_marketer_code";
    public static final String Marketer_Title = "marketer_title";
    public static final String Icode_Title = "inviter_title";
    public static final String Icode_Description = "inviter_description";
    public static final String Icode_Enable_After_Register = "enable_after_register";
    public static final String Type_Make_Code = "type_make_code";

    //WOO2APP_GOOGLELOGIN_KEY
    public static final String WOO2APP_GOOGLELOGIN_KEY = "woo2app_googleloginkey";
    public static final String WOO2APP_GOOGLELOGIN_KEY_DEFULT = "";
    //calltoprice
    //CalltoPrice_Outofstock_Tell
    public static final String CalltoPrice_Outofstock_Tell = "calltoprice_outofstock_tell";
    public static final String Is_CalltoPrice_Outofstock = "is_calltoprice_outofstock";
    public static final String Calltoprice_OutOFSTOCK_Title = "calltoprice_outofstock_title";
    public static final String Products_Inquiry_Tell = "products_inquiry_tell";
    public static final String Is_Products_Inquiry = "is_products_inquiry";
    public static final String Calltoprice_Products_Inquiry_Title = "products_inquiry_title";


    public static final String COLOR_UNAVAILABLE_PRODUCT = "UNAVAILABLE_PRODUCT_COLOR";
    public static final String COLOR_UNAVAILABLE_PRODUCT_DEFULT = "000000";

    public static final String FORCE_LOGIN = "ENTER_WITH_LOGIN";
    public static final boolean FORCE_LOGIN_DEFULT = false;

    public static final String BUY_WITH_LOGIN = "BUY_WITH_LOGIN";

    public static final String Flag_Show_Verion = "flag_show_verion";
    public static final boolean Flag_Show_Verion_Defult = false;

    public static final String OPEN_LINK_PRODUCT_EXTERNAL_WEBVIEW = "OPEN_LINK_PRODUCT_EXTERNAL_WEBVIEW";
    public static final String BASE_URL_EXTERNAL_WEBVIEW = "base_url_external_webview";
    public static final String Fixed_OPEN_LINK_PRODUCT_EXTERNAL_WEBVIEW_INSIDE = "INSIDE";
    public static final String Fixed_OPEN_LINK_PRODUCT_EXTERNAL_WEBVIEW_OUTSIDE = "OUTSIDE";

    public static final String CAT_ORDER_RULES="order_rules";
    public static final String CAT_PAYMENT_RULES="payment_rules";
    public static final String CAT_REGISTER_RULES="register_rules";

    /**
     * Holds the whole parsed document and starts as an empty object, so every lookup has something
     * to query even when parsing fails.
     */
    private JSONObject mainJson = new JSONObject();
    /**
     * Each section field starts empty and is replaced only when a constructor finds that key with
     * a non-null value of the expected type.
     */
    private JSONArray setting_shop = new JSONArray();
    private JSONArray subdomains = new JSONArray();
    private JSONObject update = new JSONObject();
    private JSONObject icode = new JSONObject();
    private JSONObject wallet = new JSONObject();
    private JSONObject limit_cart = new JSONObject();
    private JSONObject product_page = new JSONObject();
    private JSONObject primary = new JSONObject();
    private JSONObject order_setting = new JSONObject();
    //  orderdetail
    private JSONObject orderDetail = new JSONObject();
    //cat
    private JSONObject cats = new JSONObject();
    //login Page
    public JSONObject loginPage = new JSONObject();
    public JSONObject intro = new JSONObject();
    public JSONObject price_view=new JSONObject();
    private JSONObject popup=new JSONObject();
    //WALLET
    public static final String WALLET_PRODUCT_ID = "product_id";
    public static final String WALLET_PRODUCT_TITLE = "product_title";
    public static final String WALLET_MIN_TOPUP_AMOUNT = "min_topup_amount";
    public static final String WALLET_MAX_TOPUP_AMOUNT = "max_topup_amount";

    //popup
    public static final String Popup_enable="enable";
    public static final String Popup_html="html";

    //SaveorderPage
    public static final String save_order_form="save_order_form";
    public static final String variables="variables";

    public static final String calltoprice_title="calltoprice_title";
    public static final String CALLTOPRICE_PRICE="calltoprice_price";
    public static final String CALLTOPRICE_TELL="calltoprice_tell";

    //publics Order Detaile Visibility Setting
    public static final String Det_Vis_Status="order_status";
    public static final String Det_Vis_Time="order_time";
    public static final String Det_Vis_NumOrder="order_id";
    public static final String Det_Vis_TotalAmount="order_final_price";
    public static final String Det_Vis_TotalPrice="order_price_all";
    public static final String Det_Vis_Benefit="order_product_benefit";
    public static final String Det_Vis_WTrans="shipping_method";
    public static final String Det_Vis_PayMethod="order_payment_method";
    public static final String Det_Vis_Tax="order_tax";
    public static final String Det_Vis_Transport="order_shipping_price";
    public static final String Det_Vis_Off="order_discount";
    public static final String Det_Vis_ProList="order_product_list";
    public static final String Det_Vis_Date="order_date";
    public static final String Det_Vis_Code="order_code";
    public static final String Det_Vis_Family="order_family_name";
    public static final String Det_Vis_Country="order_country";
    public static final String Det_Vis_State="order_state";
    public static final String Det_Vis_City="order_city";
    public static final String Det_Vis_PostalCode="order_post_code";
    public static final String Det_Vis_Phone="order_phone";
    public static final String Det_Vis_FloatingBtn="save_order";
    public static final String Det_Vis_Address="order_address";
    public static final String Det_Vis_More="description";

    public static final String Fixed_TYPE_SEARCH_APP_Shop="shop";
    public static final String Fixed_TYPE_SEARCH_APP_Blog="blog";
    /**
     * Builds from JSON text. Each section has its own try block, so one malformed section cannot
     * stop the others from loading. Instance field initializers, including those for Ad_Banner,
     * MainTabbar, InfoAppView and BaseUrlExternalWebview declared further down, all run before
     * this body, so the assignments made here are not overwritten.
     */
    public App_Setting(String prettyJSON) {

        try {
            // On text that is not a valid JSON object the exception is swallowed and mainJson
            // stays empty, so every section below keeps its empty default and all lookups return
            // their fallbacks.
            mainJson = new JSONObject(prettyJSON);
        } catch (Exception e) {

        }

        try {
            // isNull is true both for a missing key and for an explicit JSON null; a present value
            // of another type makes getJSONArray throw, which the catch absorbs, leaving the empty
            // array.
            if (!mainJson.isNull("shop_setting")) {
                setting_shop = mainJson.getJSONArray("shop_setting");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("subdomains")) {
                subdomains = mainJson.getJSONArray("subdomains");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("update")) {
                update = mainJson.getJSONObject("update");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("inviter")) {
                icode = mainJson.getJSONObject("inviter");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("product_page")) {
                product_page = mainJson.getJSONObject("product_page");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("primary_setting")) {
                primary = mainJson.getJSONObject("primary_setting");
            }
        } catch (Exception e) {

        }
        //orderDetail
        try {
            if (!mainJson.isNull("woo2app_orderDetail")) {
                orderDetail = mainJson.getJSONObject("woo2app_orderDetail");
            }
        } catch (Exception e) {

        }
        //cats
        try {
            if (!mainJson.isNull("fetch_cats")) {
                cats = mainJson.getJSONObject("fetch_cats");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("wallet")) {
                wallet = mainJson.getJSONObject("wallet");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("limit_cart")) {
                limit_cart = mainJson.getJSONObject("limit_cart");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("order_setting")) {
                order_setting = mainJson.getJSONObject("order_setting");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("intro")) {
                intro = mainJson.getJSONObject("intro");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("woo2app_loginPage")) {
                loginPage = mainJson.getJSONObject("woo2app_loginPage");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("price_view")) {
                price_view = mainJson.getJSONObject("price_view");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("popup")) {
                popup = mainJson.getJSONObject("popup");
            }
        } catch (Exception e) {

        }
        //adBanners
        try {
            if (!mainJson.isNull("adBanners")) {
                // Some sections use JSON key names that differ from their field names, such as
                // "adBanners" into Ad_Banner and "specialLinkForOpenInBrowser" into
                // BaseUrlExternalWebview; both sides must stay in step when either is renamed.
                Ad_Banner = mainJson.getJSONObject("adBanners");
            }
        } catch (Exception e) {

        }
        //MainTabbar
        try {
            if (!mainJson.isNull("tabBar_setting")) {
                MainTabbar = mainJson.getJSONArray("tabBar_setting");
            }
        } catch (Exception e) {

        }

        //webViewApp  BaseUrlExternalWebview  specialLinkForOpenInBrowser
        try {
            if (!mainJson.isNull("webViewApp")) {
                InfoAppView  = mainJson.getJSONObject("webViewApp");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("specialLinkForOpenInBrowser")) {
                BaseUrlExternalWebview = mainJson.getJSONArray("specialLinkForOpenInBrowser");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same loading as the string constructor, but the text comes from the Pref store under
     * "pref_jsonsetting". If the stored text is not a valid JSON object, every section stays
     * empty. The blocks repeat the other constructor one for one, so a new section has to be added
     * to both.
     */
    public App_Setting(Context context) {
        Pref setting = new Pref(context);
        String prettyJSON = setting.GetValue("pref_jsonsetting", "");

        try {
            mainJson = new JSONObject(prettyJSON);
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("shop_setting")) {
                setting_shop = mainJson.getJSONArray("shop_setting");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("subdomains")) {
                subdomains = mainJson.getJSONArray("subdomains");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("update")) {
                update = mainJson.getJSONObject("update");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("inviter")) {
                icode = mainJson.getJSONObject("inviter");
            }
        } catch (Exception e) {

        }

        try {
            if (!mainJson.isNull("product_page")) {
                product_page = mainJson.getJSONObject("product_page");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("primary_setting")) {
                primary = mainJson.getJSONObject("primary_setting");
            }
        } catch (Exception e) {

        }
        //orderDetail
        try {
            if (!mainJson.isNull("woo2app_orderDetail")) {
                orderDetail = mainJson.getJSONObject("woo2app_orderDetail");
            }
        } catch (Exception e) {

        }
        //cats
        try {
            if (!mainJson.isNull("fetch_cats")) {
                cats = mainJson.getJSONObject("fetch_cats");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("wallet")) {
                wallet = mainJson.getJSONObject("wallet");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("limit_cart")) {
                limit_cart = mainJson.getJSONObject("limit_cart");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("order_setting")) {
                order_setting = mainJson.getJSONObject("order_setting");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("intro")) {
                intro = mainJson.getJSONObject("intro");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("woo2app_loginPage")) {
                loginPage = mainJson.getJSONObject("woo2app_loginPage");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("price_view")) {
                price_view = mainJson.getJSONObject("price_view");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("popup")) {
                popup = mainJson.getJSONObject("popup");
            }
        } catch (Exception e) {

        }
        //adBanners
        try {
            if (!mainJson.isNull("adBanners")) {
                Ad_Banner = mainJson.getJSONObject("adBanners");
            }
        } catch (Exception e) {

        }
        //MainTabbar
        try {
            if (!mainJson.isNull("tabBar_setting")) {
                MainTabbar = mainJson.getJSONArray("tabBar_setting");
            }
        } catch (Exception e) {

        }
        //webViewApp  BaseUrlExternalWebview  specialLinkForOpenInBrowser
        try {
            if (!mainJson.isNull("webViewApp")) {
                InfoAppView  = mainJson.getJSONObject("webViewApp");
            }
        } catch (Exception e) {

        }
        try {
            if (!mainJson.isNull("specialLinkForOpenInBrowser")) {
                BaseUrlExternalWebview = mainJson.getJSONArray("specialLinkForOpenInBrowser");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the live parsed object, not a copy, so changes made through it are seen by later
     * getString, getInt and getBoolean calls.
     */
    public JSONObject getMainJson() {
        return mainJson;
    }

    /**
     * Scans every entry of shop_setting, each expected to look like {"key": ..., "value": ...}.
     * There is no break, so when a key appears twice the last readable match wins: with
     * [{key:"A",value:1},{key:"A",value:2}], GetValue("A", 0) returns 2. An entry lacking "key",
     * or whose value cannot be read as an int, is printed and skipped, and the result keeps
     * whatever it held, possibly an earlier match.
     */
    public int GetValue(String key, int defulte) {
        for (int i = 0; i < setting_shop.length(); i++) {
            try {
                JSONObject jt = setting_shop.getJSONObject(i);
                if (jt.getString("key").equals(key)) {
                    defulte = jt.getInt("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defulte;
    }

    /**
     * Same last-match-wins scan as the int overload, reading the value as a boolean; a null
     * default comes back unchanged when no entry matches.
     */
    public Boolean GetValue(String key, Boolean defulte) {
        for (int i = 0; i < setting_shop.length(); i++) {
            try {
                JSONObject jt = setting_shop.getJSONObject(i);
                if (jt.getString("key").equals(key)) {
                    defulte = jt.getBoolean("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defulte;
    }

    /**
     * Same scan reading the value as a string; a null default is returned as is when nothing
     * matches.
     */
    public String GetValue(String key, String defulte) {
        for (int i = 0; i < setting_shop.length(); i++) {
            try {
                JSONObject jt = setting_shop.getJSONObject(i);
                if (jt.getString("key").equals(key)) {
                    defulte = jt.getString("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defulte;
    }
    /**
     * Same scan returning a boxed Long; a null default is returned as is when no entry matches.
     */
    public Long GetValue(String key, Long defulte) {
        for (int i = 0; i < setting_shop.length(); i++) {
            try {
                JSONObject jt = setting_shop.getJSONObject(i);
                if (jt.getString("key").equals(key)) {
                    defulte = jt.getLong("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defulte;
    }

    /**
     * The default is parsed before the try, so it must be valid hex or the
     * IllegalArgumentException from parseColor leaves this method. Unlike GetValue, the whole scan
     * sits inside one try: a malformed entry stops the scan, and an unparsable stored value is
     * caught as well; in both cases the default color is returned. Example: key absent with
     * default "1aac1a" returns Color.parseColor("#1aac1a").
     */
    public int GetColor(String key, String defulte) {
        int result = Color.parseColor("#" + defulte);
        try {
            for (int i = 0; i < setting_shop.length(); i++) {
                JSONObject jt = setting_shop.getJSONObject(i);
                if (jt.getString("key").equals(key)) {
                    defulte = jt.getString("value");
                }
            }

            // Parsing happens once after the loop, so only the last matching value is used; if it
            // throws, result still holds the default color set above.
            result = Color.parseColor("#" + defulte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the stored array itself, which is empty when the document had no usable "subdomains"
     * array.
     */
    public JSONArray Get_SubDomain() {
        return subdomains;
    }

    /**
     * getBoolean throws for a missing or non-boolean value and that maps to false, so any key
     * absent from product_page hides its element.
     */
    public boolean productPageVisibility(String point) {
        try {
            return product_page.getBoolean(point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * A missing or unreadable key returns "" rather than null, so callers can compare the result
     * without a null check.
     */
    public String get_order_setting(String point) {
        try {
            return order_setting.getString(point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same "" fallback as get_order_setting, applied to the price_view section.
     */
    public String get_price_view_setting(String point) {
        try {
            return price_view.getString(point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each of these getters returns the cached section object itself, which is empty when that
     * section was absent from the document.
     */
    public JSONObject Get_Wallet() {
        return wallet;
    }

    public JSONObject Get_Update() {
        return update;
    }

    /**
     * Same false-on-miss rule as productPageVisibility, applied to the woo2app_orderDetail
     * section.
     */
    public boolean orderDetailVisibility(String point) {
        try {
            return orderDetail.getBoolean(point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * False when the popup section or the given key is missing or not a boolean.
     */
    public boolean Popup_visibility(String point) {
        try {
            return popup.getBoolean(point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "" when the popup section lacks the key.
     */
    public String Popup_content(String point) {
        try {
            return popup.getString(point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public JSONObject Get_Icode() {
        return icode;
    }



    /**
     * The isNull check lets an absent key return false without printing a stack trace; a present
     * non-boolean value still throws, is printed, and also gives false.
     */
    public Boolean Get_Buy_From_Unit_Store() {
        try {
            if (!limit_cart.isNull("buy_from_unit_store")) {
                return limit_cart.getBoolean("buy_from_unit_store");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same pattern as Get_Buy_From_Unit_Store for the empty_cart_after_reopen flag in limit_cart.
     */
    public Boolean Get_Empty_Cart_After_Reopen() {
        try {
            if (!limit_cart.isNull("empty_cart_after_reopen")) {
                return limit_cart.getBoolean("empty_cart_after_reopen");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Two-level lookup primary_setting[objectName][key]. The default comes back when either level
     * is missing or null, or when a type mismatch throws, and those errors are dropped without
     * logging. Example: with primary {"a":{"c":1}}, getPrimaryString("a", "b", "x") returns "x".
     */
    public String getPrimaryString(String objectName, String key, String defaultResult) {
        try {
            if (!primary.isNull(objectName)) {
                JSONObject jsonObject = primary.getJSONObject(objectName);
                if (!jsonObject.isNull(key)) {
                    return jsonObject.getString(key);
                }
            }
        } catch (JSONException ignored) {
        }
        return defaultResult;
    }

    /**
     * Same two-level lookup reading a boolean; any miss or type mismatch returns defaultResult.
     */
    public Boolean getPrimaryBoolean(String objectName, String key, boolean defaultResult) {
        try {
            if (!primary.isNull(objectName)) {
                JSONObject jsonObject = primary.getJSONObject(objectName);
                if (!jsonObject.isNull(key)) {
                    return jsonObject.getBoolean(key);
                }
            }
        } catch (JSONException ignored) {
        }
        return defaultResult;
    }


    /**
     * Same two-level lookup reading an int; any miss or type mismatch returns defaultResult.
     */
    public int getPrimaryInt(String objectName, String key, int defaultResult) {
        try {
            if (!primary.isNull(objectName)) {
                JSONObject jsonObject = primary.getJSONObject(objectName);
                if (!jsonObject.isNull(key)) {
                    return jsonObject.getInt(key);
                }
            }
        } catch (JSONException ignored) {
        }
        return defaultResult;
    }

    /**
     * Field names within fetch_cats.product_category_page and its per-level objects.
     */
    private static final String CAT_SELL = "selling";
    private static final String CAT_NEWER = "newer";
    private static final String CAT_PAGE = "product_category_page";

    /**
     * Walks fetch_cats, then product_category_page, then level_N, then "selling". Only levels 1 to
     * 4 select a sub-object; any other number skips the switch and reads "selling" straight from
     * product_category_page. A missing step at any depth throws and yields false.
     */
    public Boolean getCategoryLevelSelling(int levelCat) {
        try {
            JSONObject jsonObject = cats.getJSONObject(CAT_PAGE);

            switch (levelCat) {
                case 1:
                    jsonObject = jsonObject.getJSONObject("level_1");
                    break;
                case 2:
                    jsonObject = jsonObject.getJSONObject("level_2");
                    break;
                case 3:
                    jsonObject = jsonObject.getJSONObject("level_3");
                    break;
                case 4:
                    jsonObject = jsonObject.getJSONObject("level_4");
                    break;
            }

            return jsonObject.getBoolean(CAT_SELL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same path and level rules as getCategoryLevelSelling, reading the "newer" flag instead.
     */
    public Boolean getCategoryLevelNew(int levelCat) {
        try {
            JSONObject jsonObject = cats.getJSONObject(CAT_PAGE);

            switch (levelCat) {
                case 1:
                    jsonObject = jsonObject.getJSONObject("level_1");
                    break;
                case 2:
                    jsonObject = jsonObject.getJSONObject("level_2");
                    break;
                case 3:
                    jsonObject = jsonObject.getJSONObject("level_3");
                    break;
                case 4:
                    jsonObject = jsonObject.getJSONObject("level_4");
                    break;
            }

            return jsonObject.getBoolean(CAT_NEWER);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Reads from the whole document, not the cached sections, so any top-level object can be
     * queried; returns "" when the object or key is missing.
     */
    public String getString(String objectName, String key) {
        String result = "";
        try {
            JSONObject jsonObject = mainJson
                    .getJSONObject(objectName);
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 on failure, so a stored 0 and a missing key look the same to the caller.
     */
    public int getInt(String objectName, String key) {
        int result = 0;
        try {
            JSONObject jsonObject = mainJson
                    .getJSONObject(objectName);
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Returns null, not false, when the lookup fails, so unboxing the result without a check
     * throws NullPointerException.
     */
    public Boolean getBoolean(String objectName, String key) {
        Boolean result = null;
        try {
            JSONObject jsonObject = mainJson
                    .getJSONObject(objectName);
            result = jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

    //ad_banner

    private JSONObject Ad_Banner = new JSONObject();

    /**
     * False when the adBanners section or its display flag is missing.
     */
    public Boolean GetDisplayAd() {
        try {
            if (!Ad_Banner.isNull("display")) {
                return Ad_Banner.getBoolean("display");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a new empty array when there is no "images" key, so callers can iterate without a
     * null check; otherwise the stored array itself.
     */
    public JSONArray GetAdBanner() {
        try {
            if (!Ad_Banner.isNull("images")) {
                return Ad_Banner.getJSONArray("images");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }



    /**
     * Static and independent of the parsed document: reads the status bar color straight from
     * Pref, falling back to "f53600". Weights 0.299, 0.587 and 0.114 turn the color into a
     * brightness, and darkness is one minus that over 255. Example: f53600 gives (0.299*245 +
     * 0.587*54 + 0)/255 ≈ 0.41, so darkness ≈ 0.59 and the result is false; white gives darkness 0
     * and true.
     */
    public static Boolean ColorStatusbarIsLight(Context context) {
        Pref setting = new Pref(context);
        // A stored value that is not valid hex makes parseColor throw out of this method, since
        // nothing here catches it.
        int color=Color.parseColor("#" + setting.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600"));


        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;

        // Darkness under 0.5 means brightness above half, which this method reports as a light
        // color.
        return darkness < 0.5;
    }


    /**
     * Filled from the "tabBar_setting" array; stays empty otherwise.
     */
    private JSONArray MainTabbar = new JSONArray();

    public JSONArray GET_MainTabbar () {
            return MainTabbar;
    }


    /**
     * Filled from the "specialLinkForOpenInBrowser" array; stays empty otherwise.
     */
    private JSONArray BaseUrlExternalWebview = new JSONArray();
    public JSONArray Get_BaseUrlExternalWebview () {
        return BaseUrlExternalWebview;
    }



    /**
     * Plain holder for the webViewApp section's enable flag and value, built fresh by each
     * getInfoAppView call.
     */
    public static class ObjInfoWebview {
        public boolean enable;
        public String value;

        public ObjInfoWebview(boolean enable, String value) {
            this.enable = enable;
            this.value = value;
        }
    }

    /**
     * Filled from the "webViewApp" object; stays empty otherwise.
     */
    private JSONObject InfoAppView = new JSONObject();

    /**
     * Defaults to disabled with an empty value. Both reads share one try, so if "enable" is
     * present but not a boolean, the exception also skips reading "value" and both defaults are
     * returned; if only the "value" read fails, an enable already read is kept.
     */
    public ObjInfoWebview getInfoAppView() {
        boolean enable = false;
        String value = "";
        try {
            if (!InfoAppView.isNull("enable")) {
                enable =  InfoAppView.getBoolean("enable");
            }
            if (!InfoAppView.isNull("value")) {
                value = InfoAppView.getString("value");
            }
        } catch (Exception ignore) {
        }

        return new ObjInfoWebview(enable, value);

    }


}
