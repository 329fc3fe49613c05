/*
 * Describes one block of the main page (title, type, value, action code, picture URL, order and
 * sort string) and builds the full list of blocks from the server's JSON. GetMainPage reads the
 * main_page array, adjusts each picture URL with Convert_pic, turns an empty action into 0, and
 * returns the items sorted by their order field through compareTo. The Action_ and Type_ constants
 * are named integer codes. The Sort_ constants are query strings that GetNameSort maps to display
 * names.
 */
package com.mivanix.FeaturesZone.PageBuilder;

import android.content.Context;

import com.mivanix.API.LinkMaker;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjMainPage implements Comparable<ObjMainPage> {
    //<editor-fold desc="action const">
    public final static int Action_WithoutAction = 6;
    public static final int Action_Product = 1;
    public static final int Action_Cat_Product = 2;
    public static final int Action_Link = 3;
    public static final int Action_Post = 4;
    public static final int Action_Cat_Post = 5;
    public static final int Action_SubCategory = 7;
    public static final int Action_TagProduct = 8;
    //</editor-fold>
    // <editor-fold desc="type const">
    public static final int Type_Banner = 1;
    public static final int Type_Horizontal = 2;
    public static final int Type_Vertical = 3;
    public static final int Type_FureBanner = 4;
    public static final int Type_Spicial = 5;
    public static final int Type_TreeBanner_RTL = 6;
    public static final int Type_TreeBanner_LTR = 7;
    public static final int Type_TwoBanner = 8;
    public static final int Type_ListPersonal = 9;
    public static final int Type_Vertical_Post = 10;
    public static final int Type_Horizontal_Post = 11;
    public static final int Type_ComboList = 12;
    //</editor-fold>
    private final String Pic;
    /**
     * Read only by compareTo through GetOrder; it decides an item's position after GetMainPage
     * sorts.
     */
    private final int Order;
    // <editor-fold desc="variable member">
    private final String title;
    private final String Type;
    private final String Value;
    /**
     * Parsed as a Long from the JSON action string, with 0 used when that string is empty.
     */
    private final Long action;
    private final String Sort;

    // <editor-fold desc="consturure">
    public ObjMainPage(String title, String Type, String Value, Long action, String Pic, int Order, String Sort) {
        this.title = title;
        this.Type = Type;
        this.Value = Value;
        this.action = action;
        this.Pic = Pic;
        this.Order = Order;
        this.Sort = Sort;
    }
    //</editor-fold>

    public String GetTitle() {
        return title;
    }

    public String GetType() {
        return Type;
    }

    public String GetValue() {
        return Value;
    }

    public Long GetAction() {
        return action;
    }

    public String GetPic() {

        return Pic;


    }

    public String GetSort() {
        return Sort;
    }

    private int GetOrder() {
        return this.Order;
    }
    //</editor-fold>

    // <editor-fold desc="static PageBuilder">
    private final static String Main_Page = "main_page";
    private final static String Main_Page_Title = "title";
    private final static String Main_Page_Type = "type";
    private final static String Main_Page_Value = "value";
    private final static String Main_Page_Action = "action";
    private final static String Main_Page_Pic = "pic";
    private final static String Main_Page_Order = "order";
    private final static String Main_Page_Sort = "sort";


    public static List<ObjMainPage> GetMainPage(Context c, String data) {
        List<ObjMainPage> ret = new ArrayList<>();
        JSONObject store;
        JSONArray jSstore;
        try {
            store = new JSONObject(data);
            // A missing main_page array or a bad entry throws JSONException. The items parsed
            // before it are kept, sorted and returned.
            jSstore = store.getJSONArray(Main_Page);
            ObjMainPage item;
            for (int i = 0; i < jSstore.length(); i++) {
                JSONObject js = jSstore.getJSONObject(i);


                //switch the picture url to https when the base url uses https
                String url = js.getString(Main_Page_Pic);

                url = Convert_pic(c, url);
                // Default used for an empty action string, so Long.valueOf receives "0" rather
                // than "".
                String value = "0";
                if (!js.getString(Main_Page_Action).equals(""))
                    value = js.getString(Main_Page_Action);
                item = new ObjMainPage(
                        js.getString(Main_Page_Title),
                        js.getString(Main_Page_Type),
                        js.getString(Main_Page_Value),
                        Long.valueOf(value),
                        url,
                        js.optInt(Main_Page_Order),
                        js.getString(Main_Page_Sort));

                ret.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Collections.sort is stable, so blocks with equal order keep the order they had in the
        // JSON.
        Collections.sort(ret);
        return ret;


    }
    //</editor-fold>


    // <editor-fold desc="sort & filter">
    public static final String Sort_UpPrice = "orderby=price&order=DESC";
    public static final String Sort_DownPrice = "orderby=price&order=ASC";
    public static final String Sort_Selling = "orderby=selling&order=DESC";
    public static final String Sort_Popularity = "orderby=popularity&order=DESC";
    public static final String Sort_NewDate = "orderby=date&order=DESC";
    //</editor-fold>

    @Override
    public int compareTo(ObjMainPage item) {
        // Sorts ascending by Order: comparing order 3 with order 5 returns -1, so 3 comes first.
        if (GetOrder() > item.GetOrder()) {
            return 1;
        } else if (GetOrder() < item.GetOrder()) {
            return -1;
        } else {
            return 0;
        }
    }

    public static String Convert_pic(Context c, String url) {
        String ret = url;
        // The picture URL changes only when the base URL contains https, checked without regard to
        // case.
        if (LinkMaker.GetUrlBase(c).toLowerCase().contains("https")) {
            if (!url.toLowerCase().contains("https")) {
                ret = url.replaceFirst("^http:", "https:");
            } else {
                ret = url;
            }
        }
        return ret;
    }

    public static String GetNameSort(Context c, String Sort) {
        // Matches the Sort_ strings exactly. Any other sort string, including an empty one, yields
        // an empty name.
        switch (Sort) {
            case Sort_DownPrice:
                return c.getResources().getString(R.string.low_to_high_price);
            case Sort_UpPrice:
                return c.getResources().getString(R.string.high_to_low_price);
            case Sort_Popularity:
                return c.getResources().getString(R.string.most_popular);
            case Sort_NewDate:
                return c.getResources().getString(R.string.newest);
            case Sort_Selling:
                return c.getResources().getString(R.string.best_selling);
            default:
                return "";

        }

    }
}
