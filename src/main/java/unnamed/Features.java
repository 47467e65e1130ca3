package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install cutoff and the poll cursor, kept in prefs "5ky", and the API features of the
 * telemetry client.
 */
public final class Features {
    public static final Feature[] FEATURES = {new Feature("CLIENT_TELEMETRY", 1L)};

    /**
     * Only the first call stores since, so nothing issued before the install is shown.
     */
    public static void initialize(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("5ky", Context.MODE_PRIVATE);
        if (!prefs.contains("since")) {
            prefs.edit().putLong("since", System.currentTimeMillis() / 1000L).apply();
        }
    }

    public static long getSince(Context ctx) {
        return ctx.getSharedPreferences("5ky", Context.MODE_PRIVATE).getLong("since", 0L);
    }

    public static void saveLastId(Context ctx, long id) {
        ctx.getSharedPreferences("5ky", Context.MODE_PRIVATE).edit().putLong("last_id", id).apply();
    }

    public static SeenState getSeenState(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("5ky", Context.MODE_PRIVATE);
        return new SeenState(getSince(ctx), prefs.getLong("last_id", 0L), prefs.getStringSet("notification_seen_ids", null));
    }
}
