package unnamed;

import android.content.Context;

import com.fenrerix.koy.R;

/**
 * The default Firebase app: its context and the options read from the app's string resources.
 */
public final class AppInitializer {
    public static AppInitializer defaultInstance;
    public final Context context;
    public Options options;

    public AppInitializer(Context context) {
        this.context = context;
    }

    /**
     * Builds the default instance on the first call only.
     */
    public static synchronized AppInitializer initialize(Context ctx) {
        if (defaultInstance == null) {
            defaultInstance = new AppInitializer(ctx.getApplicationContext());
            defaultInstance.ensureInitialized();
        }
        return defaultInstance;
    }

    /**
     * Reads the options from the resources once; context and options are valid after this.
     */
    public synchronized void ensureInitialized() {
        if (options == null) {
            options = new Options(context.getString(R.string.google_app_id), context.getString(R.string.gcm_defaultSenderId));
        }
    }

    public static final class Options {
        public final String appId;
        public final String gcmSenderId;

        public Options(String appId, String gcmSenderId) {
            this.appId = appId;
            this.gcmSenderId = gcmSenderId;
        }
    }
}
