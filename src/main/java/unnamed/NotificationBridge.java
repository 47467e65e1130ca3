/*
 * Gives JavaScript in the activity's WebView access to notification controls: a permission
 * request, system settings, a permission check, preference export and import, and previews. Bridge
 * calls arrive off the UI thread, so UI work is posted to the activity's UI thread. Saving writes
 * each setting to shared preferences, with a default for any missing field, and then calls
 * MessagingSetup.initializeMessaging.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.fenrerix.koy.MainActivity;

import org.json.JSONObject;

public final class NotificationBridge {

    public final MainActivity activity;

    public NotificationBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void requestPermission() {
        // Runs only on Android 13 (API 33) and later. Older releases have no runtime notification
        // permission, so nothing is posted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.runOnUiThread(
                    new PermissionAction(this, (byte) 1)
            );
        }
    }

    @JavascriptInterface
    public void openSystemSettings() {
        activity.runOnUiThread(new PermissionAction(this, (byte) 0));
    }

    @JavascriptInterface
    public boolean notificationsGranted() {
        // Below API 33 notifications need no runtime grant, so this returns true; from 33 on it
        // checks POST_NOTIFICATIONS.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_GRANTED;
    }

    @JavascriptInterface
    public String getPreferences() {
        return PushUtils.exportSettings(activity).toString();
    }

    @JavascriptInterface
    public void savePreferences(String json) {
        MainActivity hostActivity = activity;

        try {
            // Malformed JSON throws here before any edit, so nothing is written, but
            // initializeMessaging below still runs.
            JSONObject source = new JSONObject(json);
            SharedPreferences.Editor editor = hostActivity
                    .getSharedPreferences("5ky_push", Context.MODE_PRIVATE)
                    .edit();

            // optBoolean supplies the default when a key is missing, e.g. an empty object stores
            // master=true.
            editor.putBoolean("master", source.optBoolean("master", true));
            // Each choice string is passed with its list of accepted names to
            // PushUtils.firstMatchOrDefault, and whatever that returns is stored.
            editor.putString("theme",
                    PushUtils.firstMatchOrDefault(
                            source.optString("theme", "rich"),
                            "rich",
                            "standard",
                            "compact"));
            editor.putString("sound",
                    PushUtils.firstMatchOrDefault(
                            source.optString("sound", "soft"),
                            "system",
                            "soft",
                            "bell",
                            "ping",
                            "village",
                            "glass",
                            "deep",
                            "marimba",
                            "knock",
                            "bright",
                            "silent"));
            editor.putString("accent",
                    PushUtils.firstMatchOrDefault(
                            source.optString("accent", "green"),
                            "green",
                            "red",
                            "blue",
                            "purple"));
            editor.putBoolean("vibration", source.optBoolean("vibration", true));
            editor.putBoolean("images", source.optBoolean("images", true));
            editor.putBoolean("badge", source.optBoolean("badge", true));
            editor.putBoolean("lockscreen", source.optBoolean("lockscreen", true));
            editor.putBoolean("quiet", source.optBoolean("quiet", false));
            // Quiet-hour times are stored as the strings given, or 22:30 and 08:00 when absent.
            editor.putString("quiet_start", source.optString("quiet_start", "22:30"));
            editor.putString("quiet_end", source.optString("quiet_end", "08:00"));
            editor.putBoolean("allow_critical", source.optBoolean("allow_critical", true));

            JSONObject categories = source.optJSONObject("categories");
            // Without a categories object, the existing cat_ preferences stay unchanged; with one,
            // all seven keys are written, and any that are missing are stored as true.
            if (categories != null) {
                String[] categoryKeys = new String[] {
                        "news",
                        "breaking",
                        "events",
                        "deaths",
                        "municipality",
                        "weather",
                        "general"
                };

                for (String category : categoryKeys) {
                    editor.putBoolean("cat_" + category, categories.optBoolean(category, true));
                }
            }

            // apply commits the batch in memory at once and writes it to disk in the background.
            editor.apply();
        } catch (Exception ignored) {
        }

        MessagingSetup.initializeMessaging(hostActivity);
    }

    @JavascriptInterface
    public void previewNotification(String json) {
        activity.runOnUiThread(
                new PreviewRunnable(this, json, (byte) 9)
        );
    }
}
