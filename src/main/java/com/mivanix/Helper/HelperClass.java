package com.mivanix.Helper;

import android.net.Uri;

public class HelperClass {

    /**
     * Escapes characters such as spaces (to %20) but keeps the URL's own separators. Because '%'
     * is kept, sequences already escaped are not escaped twice.
     */
    public static String Encode_Url(String url) {
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }
}
