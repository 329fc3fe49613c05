/* Stand-in for the PushPole push notification SDK (package com.pushpole.sdk), which no registry here serves: only the members this app calls. */
package com.pushpole.sdk;

/** A notification's button as handed to PushPole.NotificationListener#onNotificationButtonClicked; the app reads nothing from it. */
public class NotificationButtonData {
}
