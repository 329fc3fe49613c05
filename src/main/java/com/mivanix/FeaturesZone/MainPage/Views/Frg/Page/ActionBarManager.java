/*
 * Turns one configured action-bar item into an app action. Action reads the "type" and "value"
 * strings from the item's action JSON and matches the type against the constants below. It then
 * calls the matching ActionManager method, passing value (parsed as an int where an id is needed)
 * or the item's title. The two menu types are not handled here; they are handed back through
 * ListenerMenu, so the caller that owns the drawers toggles them. Apart from the Activity and
 * listener given to the constructor, nothing is kept between calls.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg.Page;

import android.app.Activity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.DB.database.Item_ActionBar;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import org.json.JSONException;

public class ActionBarManager {

    /**
     * Each constant is a possible "type" string in an item's action JSON. Action compares by
     * exact, case-sensitive equality, so a type spelled any other way matches no case and does
     * nothing.
     */
    public static final String OpenWALLET = "open_wallet";
    public static final String OpenPostId = "open_post_id";
    public static final String OpenInbox = "open_inbox";
    public static final String OpenLogin = "open_login";
    public static final String OpenLinkWebview = "open_link_webview";
    public static final String OpenProductFav = "open_product_fav";
    public static final String OpenProductCategory = "open_product_category";
    public static final String OpenInviter_App = "open_inviter_app";
    public static final String OpenVendorsList = "open_vendors_list";
    public static final String OpenPostCategory = "open_post_category";
    public static final String OpenProductSearch = "open_product_search";
    public static final String OpenIntentCall = "open_intent_call";
    public static final String OpenRegister = "open_register";
    public static final String OpenProductId = "open_product_id";
    public static final String OpenFllowOrder = "open_fllow_order";
    public static final String OpenBasket = "open_basket";
    public static final String OpenChangeDomain = "open_change_domain";
    public static final String OpenBlog = "open_blog";
    public static final String OpenPurchasedFiles = "open_purchased_files";
    public static final String OpenScanBarcode = "open_scan_barcode";
    public static final String OpenEditUser = "open_edit_user";
    public static final String OpenExitApp = "open_exit_app";
    public static final String OpenCategory = "open_category";
    public static final String OpenPostTag = "open_post_tag";
    public static final String OpenPurchaseHistory = "open_purchase_history";
    public static final String OpenRightMenu = "open_right_menu";
    public static final String OpenListProduct = "open_list_product";
    public static final String OpenLeftMenu = "open_left_menu";
    public static final String OpenAboutApp = "open_about_app";
    public static final String OpenSelfBlu = "open_self_bluetooth";

    /**
     * Host Activity: it builds the ActionManager and Pref on each call, and it is finished after
     * the change-domain action.
     */
    Activity Act;
    /**
     * Receives the two drawer actions, since this class holds no drawer views of its own.
     */
    ListenerMenu listenerMenu;

    /**
     * Callback for the drawer actions. ActionBarManager only signals the toggle; the implementer
     * decides what opening or closing means.
     */
    public interface ListenerMenu {
        void toogleRightView();

        void toogleLeftView();
    }

    public ActionBarManager(Activity Act, ListenerMenu listenerMenu) {
        this.Act = Act;
        this.listenerMenu = listenerMenu;
    }

    /**
     * Dispatches one item. Both strings start empty, so a missing key leaves "" rather than null,
     * and the String switch below never sees null.
     */
    public void Action(Item_ActionBar act) {
        // Get Action to perform
        String action = "";
        String value = "";
        // A fresh ActionManager bound to Act is built for every call.
        ActionManager actionManager = new ActionManager(Act);
        // Type and value are read in separate try blocks so that an item without a "value" key
        // (for example open_login) still keeps its type and dispatches. A missing key only prints
        // a stack trace.
        try {
            action = act.action.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            value = act.action.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // There is no default branch, so an empty or unrecognised type falls through and the
        // method does nothing.
        switch (action) {
            case OpenLeftMenu:
                listenerMenu.toogleLeftView();
                break;
            case OpenRightMenu:
                listenerMenu.toogleRightView();
                break;
            case OpenLogin:
                actionManager.goCustomerLogin();
                break;
            case OpenCategory:
                actionManager.goProductCatList(0);
                break;
            case OpenIntentCall:
                actionManager.doCall(value);
                break;
            case OpenProductId:
                // value must be a decimal integer string; for example "125" opens product 125. Any
                // other text makes parseInt throw NumberFormatException, which is not caught here.
                actionManager.goProductPageWithPID(Integer.parseInt(value));
                break;
            case OpenProductCategory:
                // Only the category slug is set on the filter; its other fields keep whatever
                // defaults ProductFilter gives them.
                ProductFilter pfCat = new ProductFilter();
                pfCat.cat_slug = value;
                actionManager.goProductList(pfCat);
                break;
            case OpenListProduct:
                ProductFilter pf = new ProductFilter();
                // Here value becomes the filter's sort field rather than a category slug.
                pf.sort = value;
                actionManager.goProductList(pf);
                break;
            case OpenPostId:
                actionManager.goPostPageWithID(Integer.parseInt(value));
                break;
            case OpenPostTag:
                // The tag is passed as text, unparsed, together with the item's title.
                actionManager.goPostsListWithTag(value, act.title);
                break;
            case OpenPostCategory:
                // value must parse as a decimal int, exactly as for open_product_id.
                actionManager.goPostsListWithCatID(Integer.parseInt(value), act.title);
                break;
            case OpenBlog:
                // Same call as open_post_category, but with a fixed id of 0 instead of a parsed
                // value.
                actionManager.goPostsListWithCatID(0, act.title);
                break;
            case OpenInviter_App:
                actionManager.doInvite2App(value);
                break;
            case OpenChangeDomain:
                actionManager.goChangeDomain();
                // The host Activity is finished straight after goChangeDomain, so it does not stay
                // in the back stack.
                Act.finish();
                break;
            case OpenProductSearch:
                actionManager.goSearchProduct();
                break;
            case OpenInbox:
                actionManager.goInbox();
                break;
            case OpenFllowOrder:
                actionManager.showTrackOrder();
                break;
            case OpenScanBarcode:
                actionManager.goBarcodeReader();
                break;
            case OpenRegister:
                actionManager.goCustomerRegister();
                break;
            case OpenPurchaseHistory:
                actionManager.goCustomerOrders();
                break;
            case OpenEditUser:
                actionManager.goCustomerEditProfile();
                break;
            case OpenVendorsList:
                actionManager.goDokanVendorsList();
                break;
            case OpenLinkWebview:
                actionManager.goWebViewWithUrl(value);
                break;
            case OpenPurchasedFiles:
                actionManager.goPurchasedFiles();
                break;
            case OpenSelfBlu:
                actionManager.goShareItSelf(act.title);
                break;
            case OpenAboutApp:
                actionManager.goAboutApp(value);
                break;
            case OpenProductFav:
                actionManager.goFavProducts();
                break;
            case OpenBasket:
                actionManager.goShoppingCard();
                break;
            case OpenExitApp:
                actionManager.goExitApp();
                break;
            case OpenWALLET:
                // The flag is written before goWallet is called, so it is already stored by the
                // time goWallet runs.
                Pref pref = new Pref(Act);
                pref.SetValue("pref_iswalletInMenu", true);
                actionManager.goWallet();
                break;
        }

    }


}
