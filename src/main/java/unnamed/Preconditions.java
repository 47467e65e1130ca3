package unnamed;

import android.net.Uri;

public abstract class Preconditions {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Only https pages on the app's own host count as app URLs.
     */
    public static boolean isAppUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "demo-community.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * The offline page is loaded with https://app.example/app/ as its base, so a navigation to
     * that address is its retry.
     */
    public static boolean isRetryUrl(String url) {
        return url != null && url.startsWith("https://app.example/app/");
    }
}
