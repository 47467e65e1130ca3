package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenrerix.koy.MainActivity;

// Gets the page's appBack answer as JSON text: "true" means the page handled back itself.
public final class BackResultCallback implements ValueCallback<String> {

    public final MainActivity activity;

    public BackResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        if ("true".equals(value)) {
            return;
        }
        WebView webView = activity.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
