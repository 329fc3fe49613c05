/* Stand-in for the Android-AdvancedWebView library (package im.delight.android.webview), which no registry here serves: only the members this app calls. */
package im.delight.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * A platform WebView that reports page events to one {@link Listener}. Its own WebViewClient and
 * DownloadListener stay installed: a client or download listener the app sets is called from them.
 * Links the WebView cannot show itself (any scheme but http, https, about, data, file, javascript:
 * tel:, mailto:, intent:, market:, ...) go to {@link Listener#onExternalPageRequest} instead.
 * File inputs open the system picker from the default WebChromeClient (a client the app sets
 * replaces it); {@link #onActivityResult} hands the picked files back to the page.
 */
public class AdvancedWebView extends WebView {

    /** Page events, called on the main thread. */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        /** A main-frame load failed; {@code errorCode} is one of WebViewClient.ERROR_*. */
        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    private Listener listener;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private WebViewClient appClient;
    private DownloadListener appDownloadListener;
    private ValueCallback<Uri[]> pendingFiles;

    public AdvancedWebView(Context context) {
        super(context);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof Activity) {
            activity = new WeakReference<>((Activity) context);
        }
        super.setWebViewClient(new EventClient());
        super.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (appDownloadListener != null) {
                    appDownloadListener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
                } else if (listener != null) {
                    listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                            mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
        super.setWebChromeClient(new FileChooserClient());
    }

    /** Sets the listener; {@code activity} is the one that shows file pickers and gets their results. */
    public void setListener(Activity activity, Listener listener) {
        if (activity != null) {
            this.activity = new WeakReference<>(activity);
        }
        this.listener = listener;
    }

    /** Kept and called after this view's own handling, which stays installed. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        appClient = client;
    }

    /** Takes over downloads from {@link Listener#onDownloadRequested}. */
    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        appDownloadListener = downloadListener;
    }

    /** Passes on the result of a file picker this view opened for an {@code <input type="file">}. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER && pendingFiles != null) {
            pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            pendingFiles = null;
        }
    }

    /** Goes back in the page history if it can; returns true if it did (the press is used up). */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private static boolean isWebScheme(String url) {
        return URLUtil.isNetworkUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url)
                || URLUtil.isFileUrl(url) || URLUtil.isContentUrl(url) || URLUtil.isJavaScriptUrl(url);
    }

    private final class EventClient extends WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !isWebScheme(url)) {
                if (listener != null) {
                    listener.onExternalPageRequest(url);
                }
                return true;
            }
            return appClient != null && appClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            if (appClient != null) {
                appClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
            if (appClient != null) {
                appClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (appClient != null) {
                appClient.onLoadResource(view, url);
            }
        }

        /** The platform calls this one for main-frame errors only. */
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.onPageError(errorCode, description, failingUrl);
            }
            if (appClient != null) {
                appClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    /** Opens the system picker for file inputs, from the listener's activity. */
    private final class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            Activity host = activity.get();
            if (host == null) {
                return false;
            }
            if (pendingFiles != null) {
                pendingFiles.onReceiveValue(null);
            }
            pendingFiles = callback;
            try {
                host.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                return true;
            } catch (ActivityNotFoundException e) {
                pendingFiles = null;
                return false;
            }
        }
    }
}
