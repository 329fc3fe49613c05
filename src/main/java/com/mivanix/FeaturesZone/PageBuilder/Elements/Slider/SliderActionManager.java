/*
 * Turns a slider's numeric action code and its value string into one navigation call on
 * ActionManager. Codes 1, 2, 3, 8, 9, 10, 11, 12 and 13 open a product, a product list, a web
 * page, a post or a post list, or exit the app. Code 4 and every code not listed fall through the
 * switch and do nothing.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.Slider;

import android.content.Context;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

public class SliderActionManager {
    private final Context context;
    private final static int Action_Product = 1;
    private final static int Action_Cat_Product = 2;
    private final static int Action_Link = 3;
    public final static int Action_WithoutAction = 4;
    private final static int Action_TagProduct = 8;
    private final static int Action_CustomeProductList = 9;
    private final static int Action_Post = 10;
    private final static int Action_CatPost = 11;
    private final static int Action_TagPost = 12;
    private final static int Action_ExitApp = 13;

    public SliderActionManager(Context context) {
        this.context = context;
    }

    /**
     * Depending on the code, value is parsed as a number or used as a slug, URL or id list.
     * extraValue is read only by the two post-list actions. For example, sliderAction(1, "42",
     * null) opens the product page for id 42.
     */
    public void sliderAction(int actionType, String value, String extraValue) {
        ActionManager actionManager = new ActionManager(context);
        switch (actionType) {
            case Action_Product:
                // A non-numeric value such as "abc" makes Integer.parseInt throw
                // NumberFormatException, and nothing here catches it. The post and post-category
                // cases behave the same way.
                int pid = Integer.parseInt(value);
                actionManager.goProductPageWithPID(pid);
                break;
            case Action_Cat_Product:
                ProductFilter OLCF = new ProductFilter();
                OLCF.cat_slug = value;
                actionManager.goProductList(OLCF);
                break;
            case Action_Link:
                actionManager.goWebViewWithUrl(value);
                break;
            case Action_Post:
                int pid2 = Integer.parseInt(value);
                actionManager.goPostPageWithID(pid2);
                break;
            case Action_CustomeProductList:
                ProductFilter OLCF2 = new ProductFilter();
                OLCF2.set_pids(value);
                actionManager.goProductList(OLCF2);
                break;
            case Action_TagProduct:
                ProductFilter OLCF3 = new ProductFilter();
                OLCF3.tag_slug = value;
                actionManager.goProductList(OLCF3);
                break;
            case Action_CatPost:
                int catId = Integer.parseInt(value);
                actionManager.goPostsListWithCatID(catId, extraValue);
                break;
            case Action_TagPost:
                actionManager.goPostsListWithTag(value, extraValue);
                break;
            case Action_ExitApp:
                actionManager.goExitApp();
                break;
        }
    }
}
