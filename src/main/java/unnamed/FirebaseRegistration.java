/*
 * Opens a preference store under a fixed name and settles on a sender id: the configured sender id
 * when one is present, otherwise one taken from the app id.
 */
package unnamed;

public final class FirebaseRegistration {
    public static final CacheKey PUBLIC_KEY_PREFIX = new CacheKey("|S||P|");
    public static final CacheKey ID_KEY_PREFIX = new CacheKey("|S|id");
    public static final String[] SENDER_TYPES = {"*", "FCM", "GCM", ""};
    public final PreferenceStore store;
    public final String senderId;

    public FirebaseRegistration(AppInitializer appInitializer) {
        // ensureInitialized runs before every read of the initializer's context or options.
        appInitializer.ensureInitialized();
        this.store = new PreferenceStore(appInitializer.context, "com.google.android.gms.appid");
        appInitializer.ensureInitialized();
        String senderId = appInitializer.options.gcmSenderId;
        if (senderId == null) {
            appInitializer.ensureInitialized();
            String appId = appInitializer.options.appId;
            // App ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id
            senderId = appId;
            // An app id without a "1:" or "2:" prefix is used whole. A prefixed one must split
            // into exactly four parts with a non-empty second part: "1:42:android:ab" gives "42",
            // while "1:42:x" gives null.
            if (appId.startsWith("1:") || appId.startsWith("2:")) {
                String[] parts = appId.split(":");
                if (parts.length != 4) {
                    senderId = null;
                } else {
                    String sender = parts[1];
                    senderId = sender.isEmpty() ? null : sender;
                }
            }
        }
        this.senderId = senderId;
    }
}
