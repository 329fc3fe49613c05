/*
 * Turns a banner into navigation. Type "link" passes its value to goWebViewWithUrl. Type "product"
 * parses the value as an integer id for goProductPageWithPID. Any other type does nothing.
 */
package com.mivanix.FeaturesZone.Product.AD;

import android.content.Context;

import com.mivanix.AppSetting.ActionManager;

public class AdBannerActionManager {
    public static final String Action_Product="product";
    public static final String Action_Link="link";
    private final Context context;
    public AdBannerActionManager(Context context) {
        this.context=context;
    }

    public void action(AD_Banner banner){
        ActionManager manager=new ActionManager(context);
        if (banner.getType().equals(Action_Link)){
            manager.goWebViewWithUrl(banner.getValue());
        }else if (banner.getType().equals(Action_Product)){
            manager.goProductPageWithPID(Integer.parseInt(banner.getValue()));
        }
    }
}
