// Part of the launcher stand-in (the host): Robolectric's WebView drops a postUrl; a phone's loads the page with
// that POST body, as it loads a loadUrl's page with a GET. The body is kept for a look, as the URL is.
package launcher;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class WebViewWithPost extends ShadowWebView {
    private byte[] lastPostData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Kept even for a non-network url, whose postData Android's WebView ignores.
        lastPostData = postData;
        loadUrl(url);
    }

    public byte[] getLastPostData() {
        return lastPostData;
    }
}
