/* Stand-in for the PushPole push notification SDK (package com.pushpole.sdk), which no registry here serves: only the members this app calls. */
package com.pushpole.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Keeps the app's notification listener and hands it notifications given to
 * {@link #deliver(NotificationData)} and {@link #open(NotificationData)}. There is no push
 * service behind it: nothing is received from the network.
 */
public final class PushPole {

    /** What the app is told about notifications. */
    public interface NotificationListener {
        void onNotificationReceived(NotificationData notificationData);

        void onNotificationClicked(NotificationData notificationData);

        void onNotificationButtonClicked(NotificationData notificationData, NotificationButtonData buttonData);

        void onCustomContentReceived(JSONObject customContent);

        void onNotificationDismissed(NotificationData notificationData);
    }

    private static boolean initialized;
    private static NotificationListener listener;

    private PushPole() {
    }

    /** Turns delivery on; {@code showDialog} (whether to prompt about Google Play services) has nothing to act on here. */
    public static void initialize(Context context, boolean showDialog) {
        initialized = true;
    }

    public static void setNotificationListener(NotificationListener notificationListener) {
        listener = notificationListener;
    }

    /** A notification has arrived: tells the listener, and passes on its custom content if it has any. */
    public static void deliver(NotificationData data) {
        if (!initialized || listener == null) {
            return;
        }
        listener.onNotificationReceived(data);
        if (data.getCustomContent() != null) {
            listener.onCustomContentReceived(data.getCustomContent());
        }
    }

    /** The user has tapped a notification: tells the listener. */
    public static void open(NotificationData data) {
        if (initialized && listener != null) {
            listener.onNotificationClicked(data);
        }
    }
}
