/*
 * Loads font files from the app's assets and keeps one Typeface per asset path in a static cache,
 * so each path is loaded at most once per process. GetFont uses Typeface.DEFAULT when loading
 * fails. overrideFonts walks a view tree and gives every TextView the app font that Pref supplies.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;

import java.util.HashMap;

public class TFace {

    public static final String FontAwesome = "fontawesome-webfont.ttf";
    /**
     * Shared by all callers; GetFont reads and writes it only while holding its lock.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface GetFont(Context context, String assetPath) {
        synchronized (cache) {
            Typeface tf = cache.get(assetPath);
            if (tf == null) {
                try {
                    tf = Typeface.createFromAsset(context.getAssets(), assetPath);
                } catch (RuntimeException e) {
                    // The fallback is cached as well, so a missing or broken asset is not retried
                    // on later calls.
                    tf = Typeface.DEFAULT;
                }
                cache.put(assetPath, tf);
            }
            return tf;
        }
    }

    public static Typeface GetFontAwesome(Context context) {
        return GetFont(context, FontAwesome);
    }

    public static void overrideFonts(Context context, View v) {
        // Groups are searched recursively; subclasses of TextView such as Button and EditText also
        // get the font.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                overrideFonts(context, vg.getChildAt(i));
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(Pref.GetFontApp(context));
        }
    }
}
