package unnamed;

import android.app.NotificationManager;

/**
 * Calls that exist from API 24 on.
 */
public final class Api24Compat {
    public static boolean areNotificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
