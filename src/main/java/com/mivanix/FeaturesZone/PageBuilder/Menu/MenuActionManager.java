/*
 * Turns a slide-menu item's numeric action code into one navigation call on ActionManager, passing
 * the item's value or title where that action needs one. The codes are int constants. action()
 * compares them one by one in an if/else chain, so exactly one branch runs for a matching code.
 * Codes 0 (separator), 17 (text) and any unknown number match no branch and do nothing. Several
 * branches parse the item's value as an integer, and one branch finishes the calling screen.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu;

import android.app.Activity;
import android.content.Context;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenuItem;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

/**
 * Stateless apart from the context, so a new instance can be created for each tap.
 */
public class MenuActionManager {
    /**
     * Only 0, 17 and 19 are public, so other classes can compare against them. The remaining codes
     * are used only inside action().
     */
    public static final int Action_Seprator = 0;
    private static final int Action_Product = 1;
    private static final int Action_PCategory = 2;
    private static final int Action_Link = 3;
    private static final int Action_Purchase_History = 4;
    private static final int Action_List_Product = 5;
    private static final int Action_ShoppingCart = 6;
    private static final int Action_Serch = 7;
    private static final int Action_SelfBlu = 8;
    private static final int Action_Fav = 9;
    private static final int Action_Category = 10;
    private static final int Action_Blog = 11;
    private static final int Action_Login = 12;
    private static final int Action_Register = 13;
    private static final int Action_EditUser = 14;
    private static final int Action_FllowOrder = 15;
    private static final int Action_INTENTCALL = 16;
    public static final int Action_TEXT = 17;
    private static final int Action_WALLET = 18;
    public static final int Action_Inviter_App = 19;
    private static final int Action_Inbox = 20;
    private static final int Action_VendorsList = 21;
    private static final int Action_AboutApp = 22;
    private static final int Action_ScabBarcode = 23;
    private static final int Action_ChangeDomain = 24;
    private static final int Action_PurchasedFiles = 25;
    private static final int Action_Post = 26;
    private static final int Action_Cat_Post = 27;
    private static final int Action_TagPost = 28;
    private static final int Action_ExitApp = 29;
    /**
     * For the change-domain action this must be an Activity, because action() casts it to finish
     * the screen.
     */
    private final Context context;

    public MenuActionManager(Context context) {
        this.context = context;
    }


    public void action(ObjSlideMenuItem item) {
        // A fresh ActionManager is built on every call, using the same context.
        ActionManager actionManager = new ActionManager(context);
        if (item.GetAction() == Action_Category) {
            // Opens the product category list at category 0.
            actionManager.goProductCatList(0);
        } else if (item.GetAction() == Action_Link) {
            actionManager.goWebViewWithUrl(item.GetValue());
        } else if (item.GetAction() == Action_List_Product) {
            // The item's value becomes the sort key of a new, otherwise default filter. For
            // example, a value "popularity" lists products sorted by that key.
            ProductFilter filter = new ProductFilter();
            filter.sort = item.GetValue();
            actionManager.goProductList(filter);
        } else if (item.GetAction() == Action_Product) {
            // Integer.parseInt throws NumberFormatException if the value is not a whole number.
            // The post and post-category branches parse the same way.
            actionManager.goProductPageWithPID(Integer.parseInt(item.GetValue()));
        } else if (item.GetAction() == Action_Purchase_History) {
            actionManager.goCustomerOrders();
        } else if (item.GetAction() == Action_ShoppingCart) {
            actionManager.goShoppingCard();
        } else if (item.GetAction() == Action_Serch) {
            actionManager.goSearchProduct();
        } else if (item.GetAction() == Action_SelfBlu) {
            actionManager.goShareItSelf(item.GetTitle());
        } else if (item.GetAction() == Action_Fav) {
            actionManager.goFavProducts();
        } else if (item.GetAction() == Action_PCategory) {
            // Unlike the list-product branch, the value is used as a category slug rather than a
            // sort key.
            ProductFilter filter = new ProductFilter();
            filter.cat_slug = item.GetValue();
            actionManager.goProductList(filter);
        } else if (item.GetAction() == Action_Blog) {
            // Opens the post list for category 0, titled with the item's title.
            actionManager.goPostsListWithCatID(0, item.GetTitle() );
        } else if (item.GetAction() == Action_Login) {
            actionManager.goCustomerLogin();
        } else if (item.GetAction() == Action_Register) {
            actionManager.goCustomerRegister();
        } else if(item.GetAction()==Action_EditUser){
            actionManager.goCustomerEditProfile();
        }else if(item.GetAction()==Action_FllowOrder){
            actionManager.showTrackOrder();

        }else if(item.GetAction()==Action_INTENTCALL){
            actionManager.doCall(item.GetValue());

        }else if (item.GetAction() == Action_Inviter_App) {
            actionManager.doInvite2App(item.GetValue());
        } else if(item.GetAction()==Action_WALLET){
            // The flag is written before navigating to the wallet.
            Pref pref=new Pref(context);
            pref.SetValue("pref_iswalletInMenu",true);
            actionManager.goWallet();

        }
        else if(item.GetAction()==Action_ScabBarcode){
            actionManager.goBarcodeReader();
        }
        else if(item.GetAction()==Action_Inbox){
            actionManager.goInbox();
        }
        else if(item.GetAction()==Action_VendorsList){
            actionManager.goDokanVendorsList();
        }
        else if(item.GetAction()==Action_AboutApp){
            actionManager.goAboutApp(item.GetValue());
        }
        else if(item.GetAction()==Action_ChangeDomain){
            // The current screen is finished after the domain-change screen starts. A non-Activity
            // context throws ClassCastException here.
            actionManager.goChangeDomain();
            ((Activity)context).finish();
        }
        else if(item.GetAction()==Action_PurchasedFiles){
            actionManager.goPurchasedFiles();
        }  else if (item.GetAction() == Action_Post) {
            actionManager.goPostPageWithID(Integer.parseInt(item.GetValue()));
        } else if (item.GetAction() == Action_Cat_Post) {
            actionManager.goPostsListWithCatID(Integer.parseInt(item.GetValue()),item.GetTitle());
        }  else if (item.GetAction() == Action_TagPost) {
            // Tag posts take the value as a string tag with no parsing.
            actionManager.goPostsListWithTag(item.GetValue() ,item.GetTitle());
        } else if (item.GetAction() == Action_ExitApp) {
            actionManager.goExitApp();
        }
    }
}
