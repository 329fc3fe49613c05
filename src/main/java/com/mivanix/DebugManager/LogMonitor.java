package com.mivanix.DebugManager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

// Debug log: written only when the app is a debuggable build.
public class LogMonitor {

    public static void L(Context context, String tag, String msg) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.i(tag, msg);
        }
    }
}
