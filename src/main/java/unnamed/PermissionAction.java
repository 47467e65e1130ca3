/*
 * Runs one notification-related action against the activity held by the bridge; a kind other than
 * 0 or 1 makes run do nothing, since the switch has no default.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

import com.fenrerix.koy.MainActivity;

/**
 * kind 0 opens the app's notification settings, 1 asks for the notification permission.
 */
public final class PermissionAction implements Runnable {

    public final NotificationBridge bridge;

    public final byte kind;

    public PermissionAction(NotificationBridge bridge, byte kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = bridge.activity;
        switch (kind) {
            case 0:
                // The package extra tells the settings screen which app's notification settings to
                // show.
                activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                break;
            case 1:
                // Request code 1 comes back in the activity's permission-result callback; this
                // runtime permission exists only from API 33.
                activity.requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, 1);
                break;
        }
    }
}
