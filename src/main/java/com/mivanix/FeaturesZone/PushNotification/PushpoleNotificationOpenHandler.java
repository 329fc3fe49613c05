package com.mivanix.FeaturesZone.PushNotification;

import android.content.Context;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.pushpole.sdk.NotificationButtonData;
import com.pushpole.sdk.NotificationData;
import com.pushpole.sdk.PushPole;

import org.json.JSONObject;

/**
 * Stores pushed messages in the inbox and routes notification clicks by their action code.
 */
public class PushpoleNotificationOpenHandler implements PushPole.NotificationListener {

    /**
     * Action codes arrive as strings and are compared after trim. Any code not listed here is
     * stored as an HTML message.
     */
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
        // kept as an inbox message, in the message types of Adp_MsgInbox; another action is a text (HTML) message
        JSONObject custom = notificationData.getCustomContent();
        // Notifications without custom content are neither stored nor routed.
        if (custom != null) {
            try {
                // The keys value, action, title and time are all required. A missing one throws
                // JSONException and the message is only logged.
                String Value = custom.getString("value");
                String type;
                switch (custom.getString("action").trim()) {
                    case Action_Link: type = "LINK"; break;
                    case Action_Product: type = "PRD"; break;
                    case Action_CatProduct: type = "PRD_CAT"; break;
                    case Action_CatPost: type = "POST_CAT"; break;
                    case Action_post: type = "POST"; break;
                    default: type = "HTML";
                }
                // The database is closed in finally so a failed insert does not leave it open.
                DataBase dataBase = new DataBase(context);
                dataBase.open();
                try {
                    // Messages are stored unseen, with id 0 for the database to assign.
                    dataBase.getMessage_Dao().Insert(new ObjMessage(0, custom.getString("title"), Value, type, Value, custom.getLong("time"), 0));
                } finally {
                    dataBase.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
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
                // time is read only as a check, so a payload without it is not routed.
                long time = custom.getLong("time");
                Context myApp = context.getApplicationContext();

                // No branch handles the HTML type on click, and unknown codes open nothing.
                // Non-numeric ids for product, post or post category throw and are logged.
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
