package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.fenrerix.koy.MainActivity;

// Registered as AndroidShare.
public final class ShareBridge {

    public final MainActivity activity;

    public ShareBridge(MainActivity activity) {
        this.activity = activity;
    }

    // Opens the system share sheet with the page's title and text (usually a link).
    @JavascriptInterface
    public void share(String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.runOnUiThread(new ActivityTask(activity, Intent.createChooser(send, title), (byte) 4));
    }
}
