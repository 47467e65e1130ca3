package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

import org.json.JSONObject;

public final class MessagingSetup {

    public static void configureFirebase(Context ctx) {
        AppInitializer.initialize(ctx);
    }

    /**
     * Callers run on the main thread, so the token is posted from a new thread.
     */
    public static void initializeMessaging(Context ctx) {
        String token = FirebaseMessaging.getInstance().getToken();
        new Thread(new PreviewRunnable(ctx, token, (byte) 10)).start();
        updateTopicSubscriptions(ctx);
    }

    /**
     * Each category is a topic, subscribed while the master switch and the category are on.
     */
    public static void updateTopicSubscriptions(Context ctx) {
        JSONObject settings = PushUtils.exportSettings(ctx);
        JSONObject categories = settings.optJSONObject("categories");
        boolean master = settings.optBoolean("master", true);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        for (Iterator<String> names = categories.keys(); names.hasNext(); ) {
            String name = names.next();
            if (master && categories.optBoolean(name)) {
                messaging.subscribeToTopic(name);
            } else {
                messaging.unsubscribeFromTopic(name);
            }
        }
    }

    public static String identityHex(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
