package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

// Both calls exist only from API 26.
public abstract class WebViewApiHelper {
    public static void applySettings(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }

    // The renderer keeps its important priority while the app is in the background too.
    public static void applyToView(WebView webView) {
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, true);
    }
}
