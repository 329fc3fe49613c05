/* Stand-in for the PushPole push notification SDK (package com.pushpole.sdk), which no registry here serves: only the members this app calls. */
package com.pushpole.sdk;

import org.json.JSONObject;

/** A notification as handed to PushPole.NotificationListener; the app reads its custom JSON content. */
public class NotificationData {

    private final JSONObject customContent;

    public NotificationData(JSONObject customContent) {
        this.customContent = customContent;
    }

    /** The sender's JSON payload, or null if it sent none. */
    public JSONObject getCustomContent() {
        return customContent;
    }
}
