package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.fenrerix.koy.MainActivity;

/**
 * kind picks the body: 0 asks for the notification permission, 1 reveals the WebView, 2 reloads
 * baseUrl, 3 refreshes messaging, 4 starts the held intent, 5 removes the faded splash.
 */
public final class ActivityTask implements Runnable {

    public final MainActivity activity;

    public final Intent intent;

    public final byte kind;

    public ActivityTask(MainActivity activity, byte kind) {
        this(activity, null, kind);
    }

    public ActivityTask(MainActivity activity, Intent intent, byte kind) {
        this.activity = activity;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // POST_NOTIFICATIONS is a runtime permission only from API 33.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, 1);
                }
                break;
            case 1:
                // Posted by every load callback and at 3.5 s, so only the first run reveals. The
                // WebView is gone once the activity is destroyed or its renderer died.
                WebView webView = activity.webView;
                if (activity.isLoaded || webView == null) {
                    return;
                }
                activity.isLoaded = true;
                webView.setVisibility(View.VISIBLE);
                webView.animate().alpha(1f).setDuration(300L);
                activity.splashLayout.animate().alpha(0f).setDuration(300L)
                        .withEndAction(new ActivityTask(activity, (byte) 5));
                break;
            case 2:
                activity.webView.loadUrl(activity.baseUrl);
                break;
            case 3:
                MessagingSetup.initializeMessaging(activity);
                break;
            case 4:
                activity.startActivity(intent);
                break;
            default:
                activity.rootLayout.removeView(activity.splashLayout);
                break;
        }
    }
}
