/*
 * Shows network and request failures to the user as long ToastAlert messages on the UI thread of
 * the Activity held as context. expErrorHappen adds a localized prefix to the exception's
 * localized message. httpErrorHappen builds its message from the status code and, for known codes,
 * a localized description. Both cast context to Activity and silently drop any exception from that
 * cast or from posting the toast, so a non-Activity context shows nothing.
 */
package com.mivanix.API;

import android.app.Activity;
import android.content.Context;

import com.mivanix.CustomViewes.ToastAlert;
import com.senfsaz.R;

public class APIErrorHandler {

    private Context context;
    public APIErrorHandler(Context mContext){
        this.context = mContext;
    }

    public void expErrorHappen(Exception e) {
        final String msg = context.getString(R.string.exp_error) + "\n" + e.getLocalizedMessage();

        try {

            // Any message containing this marker is dropped without a toast; every other message
            // is posted to the UI thread.
            if (!msg.contains("mr2app")) {

                ((Activity) context).runOnUiThread(() -> ToastAlert.makeText(context, msg, ToastAlert.LENGTH_LONG).show());

            }
        } catch (Exception e1) {
        }
    }

    /**
     * Only the listed codes get a description; any other code leaves error empty, so 418 yields
     * the http_error text, a newline, the error_code text followed by "418", then a trailing
     * newline.
     */
    public void httpErrorHappen(int statusCode) {
        String error = "";
        switch (statusCode) {
            case 301:
                error = context.getString(R.string.http_error301);
                break;
            case 400:
                error = context.getString(R.string.http_error400);
                break;
            case 401:
                error = context.getString(R.string.http_error401);
                break;
            case 403:
                error = context.getString(R.string.http_error403);
                break;
            case 404:
                error = context.getString(R.string.http_error404);
                break;
            case 409:
                error = context.getString(R.string.http_error409);
                break;
            case 500:
                error = context.getString(R.string.http_error500);
                break;
            case 502:
                error = context.getString(R.string.http_error502);
                break;
            case 503:
                error = context.getString(R.string.http_error503);
                break;
            case 504:
                error = context.getString(R.string.http_error504);
                break;
            case 505:
                error = context.getString(R.string.http_error505);
                break;
        }
        final String msg = context.getString(R.string.http_error) + "\n" + context.getString(R.string.error_code) + statusCode + "\n" + error;
        // A ClassCastException from a non-Activity context, or any failure while posting, is
        // caught and ignored.
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastAlert.makeText(context, msg, ToastAlert.LENGTH_LONG).show();
                }
            });

        } catch (Exception e2) {
        }
    }

}
