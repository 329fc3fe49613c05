/*
 * Wraps post HTML for a WebView and turns encoded HTML text into plain text.
 */
package com.mivanix.Helper;

import android.text.Html;
import android.view.View;

public class HTMLBuilder {

    public static String SetFontHtml(int layoutDirection, String fontAssetPath, String body, String fontSizePx) {
        String dir = layoutDirection == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr";
        // Loads the font from the app's assets, applies the direction to both html and body, and
        // caps images at the page width.
        return "<html dir=\"" + dir + "\"><head><meta charset=\"utf-8\"><style>"
                + "@font-face{font-family:AppFont;src:url(\"file:///android_asset/" + fontAssetPath + "\")}"
                + "body{font-family:AppFont;font-size:" + fontSizePx + "px;direction:" + dir + "}"
                + "img{max-width:100%;height:auto}</style></head><body>" + body + "</body></html>";
    }

    public static String ConvertEncodedStrtoString(String encoded) {
        // Html.fromHtml decodes entities and drops the tags, leaving plain text.
        return Html.fromHtml(encoded).toString();
    }
}
