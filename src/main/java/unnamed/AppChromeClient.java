package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenrerix.koy.MainActivity;

public final class AppChromeClient extends WebChromeClient {

    public final MainActivity activity;

    public AppChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    // MainActivity.onActivityResult answers the kept callback for request code 42.
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        MainActivity activity = this.activity;
        if (activity.fileChooserCallback != null) {
            activity.fileChooserCallback.onReceiveValue(null);
        }
        activity.fileChooserCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), 42);
        } catch (Exception e) {
            // No chooser could start: the page is answered now. Returning true because the
            // callback has been used; WebView must not answer it a second time.
            filePathCallback.onReceiveValue(null);
            activity.fileChooserCallback = null;
        }
        return true;
    }
}
