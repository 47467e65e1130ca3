/*
 * Fetches the context's system notification manager once, at construction, and keeps it in a final
 * field.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The notification manager of a context.
 */
public final class NotificationsAccess {
    public final NotificationManager notificationManager;

    public NotificationsAccess(Context context) {
        // The cast holds because NOTIFICATION_SERVICE yields a NotificationManager.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
