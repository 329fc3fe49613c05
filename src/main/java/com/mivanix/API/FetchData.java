/*
 * Runs HTTP requests off the main thread and hands each result back on it. excute builds a GET, or
 * a POST whose form body comes from name/value pairs, and request sends it on a shared thread pool
 * with the cookies held in Pref. The body, an HTTP status error or an I/O error then goes through
 * handler to callBack, and errors also go to APIErrorHandler. Set callBack and saveCoc before
 * calling excute, since the worker thread reads them when the response comes back.
 */
package com.mivanix.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivanix.AppSetting.pref.Pref;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FetchData {

    /**
     * Static, so every FetchData shares one pool; a cached pool makes threads as needed and reuses
     * idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so APIErrorHandler and callBack always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private onComplete callBack;
    /**
     * When true, the Set-Cookie headers of a successful answer are saved to Pref, and every later
     * request sends them back.
     */
    public boolean saveCoc = false;

    public FetchData(Context context) {
        this.context = context;
    }

    public FetchData(Context context, String url, onComplete callBack) {
        this(context);
        this.callBack = callBack;
        // callBack is assigned before the request starts, so the posted result finds it.
        excute(url);
    }

    public void setCallBack(onComplete callBack) {
        this.callBack = callBack;
    }

    public void excute(String url) {
        // A null form makes request send a GET.
        request(url, null);
    }

    public void excute(String url, ArrayList<NameValuePair> params) {
        // Builds the form, e.g. [(a,"x y"),(b,null)] gives "a=x+y&b=", since URLEncoder writes a
        // space as '+' and a null value is sent as empty; an empty list gives "", which still
        // makes a POST.
        StringBuilder body = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // An encoding failure is reported through the same error path, and no request is sent.
            fail(e);
            return;
        }
        request(url, body.toString());
    }

    private void request(final String url, final String form) {
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                Pref pref = new Pref(context);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // Stored cookies are sent as "name=value" pairs joined by "; ", e.g. "a=1; b=2";
                // with none, no Cookie header is set.
                List<String> cookies = new ArrayList<>();
                for (HttpCookie cookie : pref.getCookies())
                    cookies.add(cookie.getName() + "=" + cookie.getValue());
                if (!cookies.isEmpty())
                    conn.setRequestProperty("Cookie", TextUtils.join("; ", cookies));
                if (form != null) {
                    // These must be set before getOutputStream, which opens the connection.
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                }
                // For a GET this is the call that sends the request; it then waits for the status
                // line, up to the timeouts above.
                final int code = conn.getResponseCode();
                // Any status of 300 or more, including redirects the connection did not follow,
                // counts as an error: no body is read and no cookies are saved.
                if (code >= 300) {
                    handler.post(() -> {
                        new APIErrorHandler(context).httpErrorHappen(code);
                        if (callBack != null)
                            callBack.onError(new IOException("HTTP " + code));
                    });
                    return;
                }
                if (saveCoc) {
                    List<String> setCookies = new ArrayList<>();
                    // Header names are compared case-insensitively; the status line's null key
                    // simply fails equalsIgnoreCase.
                    for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet())
                        if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
                            setCookies.addAll(header.getValue());
                    if (!setCookies.isEmpty())
                        pref.saveCookies(setCookies);
                }
                // The whole body is read on the worker thread, so only the finished string is
                // posted.
                final String body = read(conn.getInputStream());
                handler.post(() -> {
                    if (callBack != null)
                        callBack.onDone(body);
                });
            } catch (IOException e) {
                fail(e);
            } finally {
                // Runs on every path, including the early return after an HTTP error.
                if (conn != null)
                    conn.disconnect();
            }
        });
    }

    private void fail(final Exception e) {
        handler.post(() -> {
            new APIErrorHandler(context).expErrorHappen(e);
            if (callBack != null)
                callBack.onError(e);
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at end of stream, which stops the loop; the bytes are decoded as UTF-8
        // only once all have arrived.
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * For each request at most one of these is called, always on the main thread.
     */
    public interface onComplete {
        void onDone(String result);

        void onError(Exception e);
    }
}
