/*
 * Keeps the app's settings in one private SharedPreferences file named "pref" and turns some of
 * them into ready-to-use values. The constants are the keys stored in that file, and most colour
 * keys have a matching _Defult value. The instance accessors use the Context given to the
 * constructor, while the static overloads take a Context on each call; both read and write the
 * same file, so a value written through one is visible through the other. On top of these
 * accessors sit a cookie list stored as a JSON array under "COOKIE", a search-history string set,
 * and a font lookup that maps a stored code to a font path loaded through TFace. SetFontView then
 * applies that font and a stored text colour to TextViews inside a layout.
 */
package com.mivanix.AppSetting.pref;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.AppSetting.TFace;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Instances hold only a Context, so creating one per call, as the static font helpers do, costs
 * nothing beyond the SharedPreferences lookup made on each access.
 */
public class Pref {

    //Key Get Set Object Local
    private static final String PREF = "pref";

    //Key
    public static final String Pref_JsonFav = "pref_jsonfav";
    /**
     * Each constant's string value is the name written to the file, not the Java name. Changing a
     * value leaves data already saved under the old name unread. Two constants that share one
     * value also share one stored setting.
     */
    public static final String Pref_Password_Login = "pref_passlogin";
    public static final String Pref_UserName_Login = "pref_userlogin";
    public static final String Pref_ProductCat = "pref_product_cat";
    public static final String Pref_PostCat = "pref_post_cat";
    public static final String Pref_CustomeCat = "pref_custome_cat";
    public static final String Pref_InfoLogin = "pref_infologin2";
    public static final String Pref_IsLogin = "pref_islogin2";
    public static final String Pref_IsWalletInMenu = "pref_iswalletInMenu";
    public static final String Pref_Register_Form = "pref_register_frm";
    public static final String Pref_URL_SPLASH_PIC = "URL_SPLASH_PIC";
    public static final String Pref_NUM_SPLASH_DELAY = "NUM_SPLASH_DELAY";
    public static final String Pref_BROWSER_IN = "DEFAULT_BROWSER_IN";
    public static final String Pref_Product_UnitPrice = "DEFAULT_UNIT_APP";
    public static final String Pref_OrderGuest = "pref_orderguest";
    public static final String Pref_Popup = "popup";
    public static final String Pref_JsonSetting = "pref_jsonsetting";
    public static final String Pref_JsonSettingMultiDomain = "pref_jsonsetting_multidomain";
    public static final String Pref_Local = "text_local";
    public static final String Pref_Quick_dispaly_pro = "quick_display_product";
    public static final String Pref_discount_label = "discount_label_list";
    public static final String Pref_LAYOUT_DIRECTION = "layout_direction";
    public static final String Pref_TEXT_DIRECTION = "text_direction";
    public static final String Pref_SHOW_BTN_CATLST = "SHOW_BTN_CATLST";
    public static final String Pref_SHOW_BTN_CATLST_Defult = "1";
    public static final String Pref_Subdomain_store = "subdomain_store";
    public static final String Pref_Subdomain_store_name = "subdomain_store_name";
    public static final String Pref_SubDomain_Url = "subdomain_url";
    public static final String Pref_visit_app = "pref_visit_app";
    public static final String Pref_Info_Inviter = "pref_info_inviter";
    public static final String Pref_IsBackToSplash = "IsBackToSplash";
    public static final String Pref_IsLoginGoogle = "pref_is_logingoogle";// INFO LOGIN GOOGLE
    public static final String Pref_UrlPicGoogle = "pref_urlpicgoogle";// PIC LOGIN GOOGLE
    public static final String Pref_IS_SYNC_CATS = "is_sync_cats";
    //pref Color
    //general Color
    public static final String Pref_COLOR_GENERAL_STATUSBAR_BG = "COLOR_GENERAL_STATUSBAR_BG";
    public static final String Pref_COLOR_GENERAL_ACTIONBAR_BG = "COLOR_GENERAL_ACTIONBAR_BG";
    public static final String Pref_COLOR_GENERAL_ACTIONBAR_TXT = "COLOR_GENERAL_ACTIONBAR_TXT";
    public static final String Pref_COLOR_GENERAL_TABBAR_BG = "COLOR_GENERAL_TABBAR_BG";
    public static final String Pref_COLOR_GENERAL_TABBAR_SEL = "COLOR_GENERAL_TABBAR_SEL";
    public static final String Pref_COLOR_GENERAL_TABBAR_TXT = "COLOR_GENERAL_TABBAR_TXT";
    public static final String Pref_COLOR_GENERAL_SPLASH_BG = "COLOR_GENERAL_SPLASH_BG";
    public static final String Pref_COLOR_GENERAL_MAIN_BG = "COLOR_GENERAL_MAIN_BG";
    public static final String Pref_COLOR_UNAVAILABLE_PRODUCT = "UNAVAILABLE_PRODUCT_COLOR";


    //Product Color
    public static final String Pref_COLOR_PRODUC_TTITLE_TEXT = "COLOR_PRODUC_TTITLE_TEXT";
    public static final String Pref_COLOR_PRODUCT_PRICEOFF_TEXT = "COLOR_PRODUCT_PRICEOFF_TEXT";
    public static final String Pref_COLOR_PRODUCT_PRICE_TEXT = "COLOR_PRODUCT_PRICE_TEXT";
    public static final String Pref_COLOR_PRODUCTGALLERY_BG = "COLOR_PRODUCTGALLERY_BG";//گالري تصاوير جنس
    public static final String Pref_COLOR_PRODUCTCELL_BG = "COLOR_PRODUCTCELL_BG";//Product cell background
    public static final String Pref_COLOR_PRODUCTCELL_TITLE_TEXT = "COLOR_PRODUCTCELL_TITLE_TEXT";
    public static final String Pref_COLOR_PRODUCTCELL_PRICE_TEXT = "COLOR_PRODUCTCELL_PRICE_TEXT";
    public static final String Pref_COLOR_PRODUCTCELL_OFFPRICE_TEXT = "COLOR_PRODUCTCELL_OFFPRICE_TEXT";

    public static final String Pref_COLOR_ProductSpicial_TXT = "COLOR_VIZHE_TXT"; //تخفيف ويژه
    /**
     * Colour defaults are hex digits with no leading '#'. Readers such as SetFontView add the '#'
     * before Color.parseColor, so "f5363e" becomes "#f5363e". A stored colour must follow the same
     * form, or parseColor throws IllegalArgumentException.
     */
    public static final String Pref_COLOR_ProductSpicial_TXT_Defult = "f5363e";
    public static final String Pref_COLOR_ProductSpicial_SELLOL_ZAMAN = "COLOR_VIZHE_SELLOL_ZAMAN";
    public static final String Pref_COLOR_ProductSpicial_SELLOL_ZAMAN_Defult = "f5363e";
    public static final String Pref_COLOR_ProductSpicial_ZAMAN_TXT = "COLOR_VIZHE_ZAMAN_TXT";
    public static final String Pref_COLOR_ProductSpicial_ZAMAN_TXT_Defult = "ffffff";

    public static final String Pref_COLOR_BASKET_TOTAL_BG = "COLOR_BASKET_TOTAL_BG";
    public static final String Pref_COLOR_BASKET_TOTAL_TEXT = "COLOR_BASKET_TOTAL_TEXT";
    public static final String Pref_COLOR_ADDCARD_BG = "COLOR_ADDCARD_BG";
    public static final String Pref_COLOR_ADDCARD_TEXT = "COLOR_ADDCARD_TEXT";
    /**
     * Holds a font code string such as "1005" that GetFontApp and GetNameFontApp switch on. It is
     * private, so the code can only be read through those two methods.
     */
    private static final String Pref_App_Font = "DEFAULT_FONT_APP";

    public static final String Pref_NUM_SPLASH_DELAY_Defult = "0";
    public static final String Pref_BROWSER_IN_Defult = "YES";
    /**
     * "1" matches no case in either font switch. With nothing stored, both methods therefore fall
     * through to their default branch and use the IRANSans light path.
     */
    private static final String Pref_App_Font_Defult = "1";


    /**
     * Font file paths handed unchanged to TFace.GetFont, or returned as-is by GetNameFontApp. The
     * fa/ entries sit behind codes 1001 to 1011 and the en/ entries behind 2001 to 2006.
     */
    private static final String Pref_Setting_FontApp_1001_Yekan = "fa/IRANYekanLightFaNum.ttf";
    private static final String Pref_Setting_FontApp_1002_Mehr = "fa/B Mehr Bold_0.ttf";
    private static final String Pref_Setting_FontApp_1003_Vazir = "fa/Vazir-Medium-FD.ttf";
    private static final String Pref_Setting_FontApp_1004_Nazanin = "fa/0 Nazanin Bold.TTF";
    private static final String Pref_Setting_FontApp_1005_IRANSANS = "fa/IRANSans(FaNum)_Light.ttf";
    private static final String Pref_Setting_FontApp_1006_Iran = "fa/IRAN(FaNum).ttf";
    private static final String Pref_Setting_FontApp_1007_IranMarker = "fa/IRANMarker.ttf";
    private static final String Pref_Setting_FontApp_1008_IranSharp = "fa/IRANSharp(FaNum)Regular.ttf";
    private static final String Pref_Setting_FontApp_1009_Rosta = "fa/ZahraRoosta.ttf";
    private static final String Pref_Setting_FontApp_1010_Anjoman = "fa/Anjoman-FaNum-Regular.ttf";
    private static final String Pref_Setting_FontApp_1011_Farhang = "fa/FarhangFaNum-RegularSharp.ttf";
    private static final String Pref_Setting_FontApp_2001_OPEN_SANS = "en/1_OpenSans-Regular.ttf";
    private static final String Pref_Setting_FontApp_2002_PLAYF = "en/2_PlayfairDisplay-Regular.ttf";
    private static final String Pref_Setting_FontApp_2003_MONTSERRAT = "en/3_Montserrat-Regular.ttf";
    private static final String Pref_Setting_FontApp_2004_LATO = "en/4_Lato-Regular.ttf";
    private static final String Pref_Setting_FontApp_2005_ROBOTO = "en/5_Roboto-Light.ttf";
    private static final String Pref_Setting_FontApp_2006_MAVEN = "en/MavenPro-Regular.ttf";
    private static final String Pref_Setting_FontApp_IRANSans_Bold = "fa/IRAN-Sans-Bold.ttf";



    /**
     * Used only by the instance methods. The static overloads and helpers never touch it and work
     * from the Context passed to them.
     */
    private final Context context;
    public Pref(Context ctx) {
        this.context = ctx;
    }


    //********************************************

    public Boolean GetValue(String key, Boolean defaultVal) {
        // defaultVal is unboxed to a primitive for getBoolean, so passing null throws
        // NullPointerException. If the key holds another type, SharedPreferences throws
        // ClassCastException instead of returning the default.
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(key, defaultVal);
    }

    public String GetValue(String key, String defaultVal) {
        // Returns defaultVal when the key is absent, so a null default can come back as null.
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(key, defaultVal);
    }

    public long GetValue(String key, long defaultVal) {
        // Each typed getter only reads values written with the matching setter type. Writing a key
        // as int and reading it as long throws ClassCastException rather than converting.
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getLong(key, defaultVal);
    }

    public int GetValue(String key, int defaultVal) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt(key, defaultVal);
    }

    public void SetValue(String key, Boolean Value) {
        // apply() updates the in-memory copy at once and writes to disk in the background. A
        // GetValue right after this sees the new value, but an abrupt process death can lose the
        // disk write.
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(key, Value).apply();
    }

    public void SetValue(String key, String Value) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(key, Value).apply();
    }

    public void SetValue(String key, long Value) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putLong(key, Value).apply();
    }
    public void SetValue(String key, int Value) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putInt(key, Value).apply();
    }

    /**
     * These static versions let callers without a Pref instance use the same "pref" file. Only the
     * Boolean, String and int types have static forms.
     */
    public static void SetValue(Context ctx, String key, Boolean Value) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(key, Value).apply();
    }
    public static void SetValue(Context ctx, String key, String Value) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(key, Value).apply();
    }
    public static String GetValue(Context ctx, String key, String defaultVal) {
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(key, defaultVal);
    }
    public static void SetValue(Context ctx, String key, int Value) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putInt(key, Value).apply();
    }
    public static int GetValue(Context ctx, String key, int defaultVal) {
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt(key, defaultVal);
    }
    public static Boolean GetValue(Context ctx, String key, Boolean defaultVal) {
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(key, defaultVal);
    }


    //******************************************* Pereference
    private static final String PREFS_SEARCH_HISTORY = "SearchHistory";
    public static final String Pref_AppSignatures = "pref_AppSignatures";
    /**
     * These defaults are meant to be passed as defaultVal when reading Pref_IsBackToSplash,
     * Pref_IsLogin and Pref_IsWalletInMenu.
     */
    public static final boolean Pref_IsBackToSplash_Defult = false;
    public static final Boolean Pref_IsLogin_Defult = false;
    /**
     * Copies the login default, so both flags start false. It works only because
     * Pref_IsLogin_Defult is declared above it: static fields are set in textual order, and the
     * boxed Boolean is not a compile-time constant.
     */
    public static final Boolean Pref_IsWalletInMenu_Defult = Pref.Pref_IsLogin_Defult;

    public Set <String> GetLastSearch(Context ctx) {
        // Uses the ctx argument rather than the stored context. Returns a fresh empty HashSet when
        // no history has been saved.
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getStringSet(PREFS_SEARCH_HISTORY, new HashSet<>());
    }

    public void SetLastSearch(Set <String> lstSearch) {
        // To change the history, build a new Set and pass it here rather than editing the set
        // GetLastSearch returned. SharedPreferences does not promise to keep changes made to that
        // returned instance, and passing the same instance back may not be saved.
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putStringSet(PREFS_SEARCH_HISTORY, lstSearch).apply();
    }


    public static final String Pref_URL_SPLASH_PIC_Defult = "";
    public static final String Pref_TEXT_CONTINUEBUTTON = "Pref_TEXT_CONTINUEBUTTON";
    public static final String Pref_TEXT_CONTINUEBUTTON_Defult = "شروع ...";
    public static final String Pref_Product_UnitPrice_Defult = " تومان";


    //*************COOKIE
    public void saveCookies(List<String> cookies) {

        // Each string is kept whole as one JSON array element under "COOKIE", replacing whatever
        // list was stored before. An empty list is saved as "[]", which getCookies reads back as
        // an empty list.
        JSONArray jc = new JSONArray();
        for (String cookie : cookies) {
            jc.put(cookie);
        }

        SetValue("COOKIE", jc.toString());
    }


    public void clearCookies() {
        // getCookies cannot parse the text written here as a JSON array, so after this call it
        // returns an empty list.
        SetValue("COOKIE", "");
    }

    /**
     * Reads the stored font code and loads the matching font through TFace. For example, "1003"
     * loads the Vazir path, while the unmatched default code "1" reaches the default branch and
     * loads the 1005 IRANSans path.
     */
    public static Typeface GetFontApp(Context ctx) {
        String FontName = new Pref(ctx).GetValue(Pref_App_Font, Pref_App_Font_Defult);


        // Codes are compared as exact strings, so a value such as " 1003" or "1003.0" does not
        // match and falls to the default.
        switch (FontName) {
            //فارسی
            case "1001":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1001_Yekan);
            case "1002":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1002_Mehr);
            case "1003":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1003_Vazir);
            case "1004":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1004_Nazanin);
            case "1005":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1005_IRANSANS);
            case "1006":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1006_Iran);
            case "1007":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1007_IranMarker);
            case "1008":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1008_IranSharp);

            case "1009":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1009_Rosta);
            case "1010":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1010_Anjoman);
            case "1011":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1011_Farhang);

            //انگلیسی
            case "2001":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_2001_OPEN_SANS);

            case "2002":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_2002_PLAYF);
            case "2003":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_2003_MONTSERRAT);
            case "2004":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_2004_LATO);
            case "2005":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_2005_ROBOTO);
            case "2006":
                return TFace.GetFont(ctx, Pref_Setting_FontApp_2006_MAVEN);

            // Any unknown or unset code ends up here. A bad stored value therefore still yields a
            // usable font, not a failure.
            default:
                return TFace.GetFont(ctx, Pref_Setting_FontApp_1005_IRANSANS);
        }
    }

    /**
     * Ignores the stored font code and always loads the bold IRANSans path.
     */
    public static Typeface FontIransansBold(Context ctx) {
        return TFace.GetFont(ctx, Pref_Setting_FontApp_IRANSans_Bold);
    }


    /**
     * Walks exactly two levels below parentView. Only TextViews that are grandchildren get the app
     * font and the Pref_COLOR_ADDCARD_TEXT colour; direct children and deeper descendants are left
     * unchanged.
     */
    public static void SetFontView(Context ctx, ViewGroup parentView) {
        Pref pref = new Pref(ctx);
        int Num_child = parentView.getChildCount();
        for (int i = 0; i < Num_child; i++) {
            // Every direct child must be a ViewGroup. A plain View at this level makes the cast
            // throw ClassCastException and stops the loop.
            ViewGroup view1 = (ViewGroup) parentView.getChildAt(i);
            int Num_child2 = view1.getChildCount();
            for (int j = 0; j < Num_child2; j++) {
                View view2 = view1.getChildAt(j);
                // GetFontApp and the colour lookup run once per matching TextView, each reading
                // the preferences again. The stored colour, or the "ffffff" default, gets a '#'
                // prefix before Color.parseColor.
                if (view2 instanceof TextView) {
                    ((TextView) view2).setTypeface(GetFontApp(ctx));
                    ((TextView) view2).setTextColor(Color.parseColor("#" + pref.GetValue(Pref_COLOR_ADDCARD_TEXT, Pref_COLOR_ADDCARD_TEXT_Defult)));
                }
            }
        }
    }

    public static Typeface GetFontAwesome(Context ctx) {
        // Delegates straight to TFace, with no stored setting involved.
        return TFace.GetFontAwesome(ctx);
    }

    /**
     * Same code-to-path mapping as GetFontApp, but it returns the path string instead of loading a
     * Typeface. There is no explicit "1005" case, yet "1005" still resolves to the IRANSans path
     * through the default branch, so both methods agree.
     */
    public static String GetNameFontApp(Context ctx) {
        String FontName = new Pref(ctx).GetValue(Pref_App_Font, Pref_App_Font_Defult);


        switch (FontName) {
            //فارسی
            case "1001":
                return Pref_Setting_FontApp_1001_Yekan;
            case "1002":
                return Pref_Setting_FontApp_1002_Mehr;
            case "1003":
                return Pref_Setting_FontApp_1003_Vazir;
            case "1004":
                return Pref_Setting_FontApp_1004_Nazanin;
            case "1006":
                return Pref_Setting_FontApp_1006_Iran;
            case "1007":
                return Pref_Setting_FontApp_1007_IranMarker;
            case "1008":
                return Pref_Setting_FontApp_1008_IranSharp;

            case "1009":
                return Pref_Setting_FontApp_1009_Rosta;

            case "1010":
                return Pref_Setting_FontApp_1010_Anjoman;

            case "1011":
                return Pref_Setting_FontApp_1011_Farhang;
            //انگلیسی
            case "2001":
                return Pref_Setting_FontApp_2001_OPEN_SANS;

            case "2002":
                return Pref_Setting_FontApp_2002_PLAYF;
            case "2003":
                return Pref_Setting_FontApp_2003_MONTSERRAT;

            case "2004":
                return Pref_Setting_FontApp_2004_LATO;
            case "2005":
                return Pref_Setting_FontApp_2005_ROBOTO;
            case "2006":
                return Pref_Setting_FontApp_2006_MAVEN;

            default:
                // Unknown or unset codes return the IRANSans light path, the same font GetFontApp
                // falls back to.
                return Pref_Setting_FontApp_1005_IRANSANS;
        }
    }

    public List<HttpCookie> getCookies() {
        // Reads the JSON text written by saveCookies. A missing key reads as an empty string.
        String jsonStr = GetValue("COOKIE", "");
        try {
            // When nothing is stored, or after clearCookies, the text is not a JSON array. The
            // constructor then throws JSONException and execution falls to the empty list at the
            // end.
            JSONArray jArray = new JSONArray(jsonStr);
            List<HttpCookie> cookies = new ArrayList<HttpCookie>();
            for (int i = 0; i < jArray.length(); i++) {
                // HttpCookie.parse can produce several cookies from one header string, but only
                // the first is kept. Each stored string therefore yields exactly one HttpCookie.
                cookies.add(HttpCookie.parse(jArray.getString(i)).get(0));
            }
            return cookies;
        } catch (JSONException e) {
            // Only JSON errors are caught here, logged, and turned into an empty list. Other
            // exceptions from HttpCookie.parse are not caught.
            e.printStackTrace();
        }
        return new ArrayList<HttpCookie>();
    }

    /**
     * The remaining key and default pairs follow the same pattern. Read the key with its _Defult
     * as fallback, then prefix '#' before parsing as a colour.
     */
    public static final String Pref_COLOR_NEXTPREV_BUTTONS = "COLOR_NEXTPREV_BUTTONS";
    public static final String Pref_COLOR_NEXTPREV_BUTTONS_Defult = "f00000";

    public static final String Pref_COLOR_DOTES = "COLOR_DOTES";
    public static final String Pref_COLOR_DOTES_SELECTED = "COLOR_DOTES_SELECTED";
    public static final String Pref_COLOR_DOTES_SELECTED_Defult = "f00000";
    public static final String Pref_COLOR_DOTES_Defult = "f00fff";
    //GENERAL
    public static final String Pref_COLOR_GENERAL_STATUSBAR_BG_Defult = "f53600";
    /**
     * Theme colours fall back to these when the server-provided settings have not stored a value
     * under the matching key.
     */
    public static final String Pref_COLOR_GENERAL_ACTIONBAR_BG_Defult = "f5363e";
    public static final String Pref_COLOR_GENERAL_ACTIONBAR_TXT_Defult = "ffffff";
    public static final String Pref_COLOR_GENERAL_TABBAR_BG_Defult = "f5363e";
    public static final String Pref_COLOR_GENERAL_TABBAR_SEL_Defult = "000000";
    public static final String Pref_COLOR_GENERAL_TABBAR_TXT_Defult = "ffffff";
    public static final String Pref_COLOR_GENERAL_SPLASH_BG_Defult = "000000";
    public static final String Pref_COLOR_GENERAL_MAIN_BG_Defult = "eeeeee";
    public static final String Pref_COLOR_UNAVAILABLE_PRODUCT_Defult = "000000";
    //PRODUCT GALLERY
    public static final String Pref_COLOR_PRODUCTGALLERY_BG_Defult = "eeeeee";//پس زمینه گالري تمام تصاویر
    //PRODUCT
    public static final String Pref_COLOR_PRODUC_TTITLE_TEXT_Defult = "000000";
    public static final String Pref_COLOR_PRODUCT_PRICEOFF_TEXT_Defult = "f5363e";
    public static final String Pref_COLOR_PRODUCT_PRICE_TEXT_Defult = "1aac1a";
    //PRODUCT CELL
    public static final String Pref_COLOR_PRODUCTCELL_BG_Defult = "ffffff";//پس زمینه سل ها
    public static final String Pref_COLOR_PRODUCTCELL_TITLE_TEXT_Defult = "000000";
    public static final String Pref_COLOR_PRODUCTCELL_PRICE_TEXT_Defult = "1aac1a";
    public static final String Pref_COLOR_PRODUCTCELL_OFFPRICE_TEXT_Defult = "ff0000";
    //IntroMain
    public static final String Pref_COLOR_INTROMAIN_BG = "COLOR_INTROMAIN_BG";
    public static final String Pref_COLOR_INTROMAIN_BG_Defult = "ffffff";
    //MENU
    public static final String Pref_COLOR_MENU_BG = "COLOR_MENU_BG";
    public static final String Pref_COLOR_MENU_BG_Defult = "eeeeee";
    public static final String Pref_COLOR_MENU_TEXT = "COLOR_MENU_TEXT";
    public static final String Pref_COLOR_MENU_TEXT_Defult = "000000";
    public static final String Pref_COLOR_MENU_FLOT_BG = "COLOR_MENU_FLOT_BG";
    public static final String Pref_COLOR_MENU_FLOT_BG_Defult = "f5363e";
    //COMPLETELORDER
    public static final String Pref_COLOR_COMPLETEORDER_BG = "COLOR_COMPLETEORDER_BG";
    public static final String Pref_COLOR_COMPLETEORDER_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_COMPLETEORDER_TEXT = "COLOR_COMPLETEORDER_TEXT";
    public static final String Pref_COLOR_COMPLETEORDER_TEXT_Defult = "ffffff";
    //Continue BUTTON
    public static final String Pref_COLOR_CONTINUEBUTTON_BG = "COLOR_CONTINUEBUTTON_BG";
    public static final String Pref_COLOR_CONTINUEBUTTON_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_CONTINUEBUTTON_TEXT = "COLOR_REGISTERBUTTON_TEXT";
    public static final String Pref_COLOR_CONTINUEBUTTON_TEXT_Defult = "ffffff";
    //EDITUSER BUTTON
    public static final String Pref_COLOR_EDITUSERBUTTON_BG = "COLOR_EDITUSERBUTTON_BG";
    public static final String Pref_COLOR_EDITUSERBUTTON_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_EDITUSERBUTTON_TEXT = "COLOR_EDITUSERBUTTON_TEXT";
    public static final String Pref_COLOR_EDITUSERBUTTON_TEXT_Defult = "ffffff";
    //FORGET BUTTON
    public static final String Pref_COLOR_FORGETBUTTON_BG = "COLOR_FORGETBUTTON_BG";
    public static final String Pref_COLOR_FORGETBUTTON_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_FORGETBUTTON_TEXT = "COLOR_FORGETBUTTON_TEXT";
    public static final String Pref_COLOR_FORGETBUTTON_TEXT_Defult = "ffffff";
    //LoginBUTTON
    public static final String Pref_COLOR_LOGINBUTTON_BG = "COLOR_LOGINBUTTON_BG";
    public static final String Pref_COLOR_LOGINBUTTON_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_LOGINBUTTON_TEXT = "COLOR_LOGINBUTTON_TEXT";
    public static final String Pref_COLOR_LOGINBUTTON_TEXT_Defult = "ffffff";
    //MOREBUTTON
    public static final String Pref_COLOR_MOREBUTTON_BG = "COLOR_MOREBUTTON_BG";
    public static final String Pref_COLOR_MOREBUTTON_BG_Defult = "f5363e";
    public static final String Pref_COLOR_MOREBUTTON_TEXT = "COLOR_MOREBUTTON_TEXT";
    public static final String Pref_COLOR_MOREBUTTON_TEXT_Defult = "ffffff";
    //REGISTERBUTTON
    public static final String Pref_COLOR_REGISTERBUTTON_BG = "COLOR_REGISTERBUTTON_BG";
    public static final String Pref_COLOR_REGISTERBUTTON_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_REGISTERBUTTON_TEXT = "COLOR_REGISTERBUTTON_TEXT";
    public static final String Pref_COLOR_REGISTERBUTTON_TEXT_Defult = "ffffff";
    //CHANGEPASS
    public static final String Pref_COLOR_CHANGEPASS_BG = "COLOR_CHANGEPASS_BG";
    public static final String Pref_COLOR_CHANGEPASS_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_CHANGEPASS_TEXT = "COLOR_CHANGEPASS_TEXT";
    public static final String Pref_COLOR_CHANGEPASS_TEXT_Defult = "ffffff";
    //SUBMITORDER
    public static final String Pref_COLOR_SUBMITORDER_TEXT = "COLOR_SUBMITORDER_TEXT";
    public static final String Pref_COLOR_SUBMITORDER_TEXT_Defult = "ffffff";
    public static final String Pref_COLOR_SUBMITORDER_ACCONT_TEXT = "COLOR_SUBMITORDER_ACCONT_TEXT";
    public static final String Pref_COLOR_SUBMITORDER_ACCONT_TEXT_Defult = "f5363e";
    public static final String Pref_COLOR_SUBMITORDER_TOTAL_TEXT = "COLOR_SUBMITORDER_TOTAL_TEXT";
    public static final String Pref_COLOR_SUBMITORDER_TOTAL_TEXT_Defult = "1d89e4";
    public static final String Pref_COLOR_SUBTMIORDER_BG = "COLOR_SUBTMIORDER_BG";
    public static final String Pref_COLOR_SUBTMIORDER_BG_Defult = "1aac1a";
    //CATLISTBUTTON
    public static final String Pref_COLOR_CATLISTBUTTON_BG = "COLOR_CATLISTBUTTON_BG";
    public static final String Pref_COLOR_CATLISTBUTTON_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_CATLISTBUTTON_TEXT = "COLOR_CATLISTBUTTON_TEXT";
    public static final String Pref_COLOR_CATLISTBUTTON_TEXT_Defult = "ffffff";
    //DETAILO_PAY
    public static final String Pref_COLOR_DETAILO_PAY_BG = "COLOR_DETAILO_PAYBUTTON_BG";
    public static final String Pref_COLOR_DETAILO_PAY_BG_Defult = "1aac1a";
    public static final String Pref_COLOR_DETAILO_PAY_TEXT = "COLOR_DETAILO_ PAYBUTTON _TEXT";
    public static final String Pref_COLOR_DETAILO_PAY_TEXT_Defult = "ffffff";
    //DETAILO_PAYDES
    public static final String Pref_COLOR_DETAILO_PAYDES_BG = "COLOR_DETAILO_PAYDES_BG";
    public static final String Pref_COLOR_DETAILO_PAYDES_BG_Defult = "ffffff";
    public static final String Pref_COLOR_DETAILO_PAYDES_TEXT = "COLOR_DETAILO_PAYDES_TEXT";
    public static final String Pref_COLOR_DETAILO_PAYDES_TEXT_Defult = "000000";
    //DETAILO_PAYITEM
    public static final String Pref_COLOR_DETAILO_PAYITEM_BG = "COLOR_DETAILO_PAYITEM_BG";
    public static final String Pref_COLOR_DETAILO_PAYITEM_BG_Defult = "ffffff";
    public static final String Pref_COLOR_DETAILO_PAYITEM_TEXT = "COLOR_DETAILO_PAYITEM_TEXT";
    public static final String Pref_COLOR_DETAILO_PAYITEM_TEXT_Defult = "000000";
    //COMMENT_ADD
    public static final String Pref_COLOR_COMMENT_ADD_BG = "COLOR_COMMENT_ADD_BG";
    public static final String Pref_COLOR_COMMENT_ADD_BG_Defult = "000000";
    //LOGIN
    public static final String Pref_COLOR_LOGIN_TextBox_TEXT = "COLOR_LOGIN_TextBox_TEXT";
    public static final String Pref_COLOR_LOGIN_TextBox_TEXT_Defult = "000000";
    public static final String Pref_COLOR_LOGIN_REGISTER_TEXT = "COLOR_LOGIN_REGISTER_TEXT";
    public static final String Pref_COLOR_LOGIN_REGISTER_TEXT_Defult = "ffffff";
    public static final String Pref_COLOR_LOGIN_FORGETPPASS_TEXT = "COLOR_LOGIN_FORGETPPASS_TEXT";
    public static final String Pref_COLOR_LOGIN_FORGETPPASS_TEXT_Defult = "000000";
    public static final String Pref_COLOR_LOGIN_BG_Register_BTN = "COLOR_LOGIN_BG_Register_BTN";
    public static final String Pref_COLOR_LOGIN_BG_Register_BTN_Defult = "1aac1a";
    //BLOGfOOTER
    public static final String Pref_COLOR_BLOG_FOOTER_BG = "COLOR_BLOG_FOOTER_BG";
    public static final String Pref_COLOR_BLOG_FOOTER_BG_Defult = "f0f0f0";
    public static final String Pref_COLOR_BLOG_FOOTER_TXT = "COLOR_BLOG_FOOTER_TXT";
    public static final String Pref_COLOR_BLOG_FOOTER_TXT_Defult = "404040";
    //BLOGlIST
    public static final String Pref_COLOR_BLOG_SELLOL_TXT = "COLOR_BLOG_SELLOL_TXT";
    public static final String Pref_COLOR_BLOG_SELLOL_TXT_Defult = "000000";
    public static final String Pref_COLOR_BLOG_SELLOL_BG = "COLOR_BLOG_SELLOL_BG";
    public static final String Pref_COLOR_BLOG_SELLOL_BG_Defult = "ffffff";
    //BLOGHEADER
    public static final String Pref_COLOR_BLOG_HEADER_TXT = "COLOR_BLOG_HEADER_TXT";
    public static final String Pref_COLOR_BLOG_HEADER_TXT_Defult = "f7f7f7";
    public static final String Pref_COLOR_BLOG_HEADER_BG = "COLOR_BLOG_HEADER_BG";
    public static final String Pref_COLOR_BLOG_HEADER_BG_Defult = "820002";
    //BASKET_P_TITLE_TEXT
    public static final String Pref_COLOR_BASKET_P_TITLE_TEXT = "COLOR_BASKET_P_TITLE_TEXT";
    public static final String Pref_COLOR_BASKET_P_TITLE_TEXT_Defult = "000000";
    //BASKET_LIST_BG
    public static final String Pref_COLOR_BASKET_LIST_BG = "COLOR_BASKET_LIST_BG";
    public static final String Pref_COLOR_BASKET_LIST_BG_Defult = "ffffff";
    //BASKET_PRICEKOL_BACKGROUND
    public static final String Pref_COLOR_BASKET_PRICEKOL_BG = "COLOR_BASKET_PRICEKOL_BG";
    public static final String Pref_COLOR_BASKET_PRICEKOL_BG_Defult = "e7e7e7";
    //COLOR_BASKET_PRICEKOL_TEXT
    public static final String Pref_COLOR_BASKET_PRICEKOL_TEXT = "COLOR_BASKET_PRICEKOL_TEXT";
    public static final String Pref_COLOR_BASKET_PRICEKOL_TEXT_Defult = "1aac1a";
    //COLOR_BASKET_PRICEVAHED_BG
    public static final String Pref_COLOR_BASKET_PRICEVAHED_BG = "COLOR_BASKET_PRICEVAHED_BG";
    public static final String Pref_COLOR_BASKET_PRICEVAHED_BG_Defult = "e7e7e7";
    //COLOR_BASKET_PRICEVAHED_TEXT
    public static final String Pref_COLOR_BASKET_PRICEVAHED_TEXT = "COLOR_BASKET_PRICEVAHED_TEXT";
    public static final String Pref_COLOR_BASKET_PRICEVAHED_TEXT_Defult = "1aac1a";
    //COLOR_BASKET_DEL_BG
    public static final String Pref_COLOR_BASKET_DEL_BG = "COLOR_BASKET_DEL_BG";
    public static final String Pref_COLOR_BASKET_DEL_BG_Defult = "e7e7e7";
    //COLOR_BASKET_DEL_TEXT
    public static final String Pref_COLOR_BASKET_DEL_TEXT = "COLOR_BASKET_DEL_TEXT";
    public static final String Pref_COLOR_BASKET_DEL_TEXT_Defult = "f5363e";
    //COLOR_BASKET_COUNT_TEXT
    public static final String Pref_COLOR_BASKET_COUNT_TEXT = "COLOR_BASKET_COUNT_TEXT";
    public static final String Pref_COLOR_BASKET_COUNT_TEXT_Defult = "000000";
    //COLOR_BASKET_TOTAL_BG
    public static final String Pref_COLOR_BASKET_TOTAL_BG_Defult = "ffffff";
    //COLOR_BASKET_TOTAL_TEXT
    public static final String Pref_COLOR_BASKET_TOTAL_TEXT_Defult = "1aac1a";
    //COLOR_LIST_TITLE_TEXT
    public static final String Pref_COLOR_LIST_TITLE_TEXT = "COLOR_LIST_TITLE_TEXT";
    /**
     * List title and price-divider colours use the same hex form as every other default here.
     */
    public static final String Pref_COLOR_LIST_TITLE_TEXT_Defult = "000000";
    //COLOR_LIST_PRICE_DEVIDER_BG
    public static final String Pref_COLOR_LIST_PRICE_DEVIDER_BG = "COLOR_LIST_PRICE_DEVIDER_BG";
    public static final String Pref_COLOR_LIST_PRICE_DEVIDER_BG_Defult = "cfcdcd";
    //COLOR_ADD_CARD_BG
    public static final String Pref_COLOR_ADDCARD_BG_Defult = "1aac1a";
    //COLOR_ADD_CARD_TEXT
    public static final String Pref_COLOR_ADDCARD_TEXT_Defult = "ffffff";


}
