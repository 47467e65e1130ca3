package unnamed;

import android.webkit.JavascriptInterface;

import com.fenrerix.koy.MainActivity;

// Registered as AndroidRetry; the offline page's button calls retry().
public final class RetryBridge {

    public final MainActivity activity;

    public RetryBridge(MainActivity activity) {
        this.activity = activity;
    }

    // WebView calls this off the UI thread, so the reload is posted.
    @JavascriptInterface
    public void retry() {
        activity.runOnUiThread(new ActivityTask(activity, (byte) 2));
    }
}
