package com.mivanix.FeaturesZone.PushNotification;

import android.content.Context;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.pushpole.sdk.NotificationButtonData;
import com.pushpole.sdk.NotificationData;
import com.pushpole.sdk.PushPole;

import org.json.JSONObject;

public class PushpoleNotificationOpenHandler implements PushPole.NotificationListener {

    public static final String Action_Link = "1";
    public static final String Action_Product = "4";
    public static final String Action_CatProduct = "3";
    public static final String Action_CatPost = "5";
    public static final String Action_post = "6";
    private Context context;

    public PushpoleNotificationOpenHandler(Context _context) {
        context = _context;
    }

    @Override
    public void onNotificationReceived(NotificationData notificationData) {

    }

    @Override
    public void onNotificationDismissed(NotificationData notificationData) {

    }

    @Override
    public void onNotificationButtonClicked(NotificationData notificationData, NotificationButtonData notificationButtonData) {

    }

    @Override
    public void onNotificationClicked(NotificationData notificationData) {
        JSONObject custom = notificationData.getCustomContent();
        if (custom!=null){
            try {
                String Value = custom.getString("value");
                String action = custom.getString("action");
                String title = custom.getString("title");
                long time = custom.getLong("time");
                Context myApp = context.getApplicationContext();

                if (action.trim().equals(Action_Product)) {
                    new ActionManager(context).goProductPageWithPID(Integer.parseInt(Value));
                } else if (action.trim().equals(Action_Link)) {
                    new ActionManager(context).goWebViewWithUrl(Value);
                } else if (action.trim().equals(Action_CatProduct)) {
                    ProductFilter filter=new ProductFilter();
                    filter.cat_slug = Value;
                    new ActionManager(context).goProductList(filter);
                } else if (action.trim().trim().equals(Action_CatPost)) {
                    new ActionManager(context).goPostsListWithCatID(Integer.parseInt(Value), title);
                } else if (action.trim().trim().equals(Action_post)) {
                    new ActionManager(context).goPostPageWithID(Integer.parseInt(Value));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCustomContentReceived(JSONObject jsonObject) {

    }

}
