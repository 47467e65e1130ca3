/*
 * Checks the JavaScript bridge that MainActivity registers on its WebView under the name
 * AndroidPush. The tests cover preference JSON being read back with defaults, saving preferences
 * that falls back on bad values, the resync of the FirebaseMessaging topic set, the permission
 * request, the settings intent and preview notifications. The instance initializer gives each test
 * a new activity. It clears the shared topic set first, so later counts reflect only this
 * activity's subscriptions.
 */
package com.fenrerix.koy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NotificationBridge;

@RunWith(RobolectricTestRunner.class)
public class NotificationBridgeTest {
    static final String POST = "android.permission.POST_NOTIFICATIONS";
    MainActivity a;
    NotificationBridge b;
    /**
     * Taken from the FirebaseMessaging instance rather than built here, so assertions see the
     * subscriptions that the activity and the bridge make.
     */
    Set<String> topics = FirebaseMessaging.getInstance().topics;

    // Waits for the activity's own topic refresh (on its thread).
    {
        topics.clear();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetches the object the activity exposed to page scripts, so these calls take the same
        // path the web page uses.
        b = (NotificationBridge) shadowOf(a.webView).getJavascriptInterface("AndroidPush");
        // Polls up to 100 times at 50 ms, about five seconds, until seven topics exist, one per
        // default category. A timeout ends quietly and shows up later as a failed assertion.
        for (int i = 0; i < 100 && topics.size() < 7; i++) try { Thread.sleep(50); } catch (InterruptedException e) {}
    }

    @Test public void getPreferences() {
        // With nothing stored, every default comes back in this exact key order: all seven
        // categories are on and quiet hours are off.
        assertEquals("{\"master\":true,\"theme\":\"rich\",\"sound\":\"soft\",\"accent\":\"green\",\"vibration\":true,\"images\":true,\"badge\":true,"
                + "\"lockscreen\":true,\"quiet\":false,\"quiet_start\":\"22:30\",\"quiet_end\":\"08:00\",\"allow_critical\":true,\"categories\":{\"news\":true,"
                + "\"breaking\":true,\"events\":true,\"deaths\":true,\"municipality\":true,\"weather\":true,\"general\":true}}", b.getPreferences());
    }

    @Test public void savePreferences() {
        SharedPreferences p = a.getSharedPreferences("5ky_push", 0);
        // The unknown theme and accent leave the stored values at rich and green, while the known
        // sound bell is kept. Categories missing from the JSON stay on, so turning news off leaves
        // six topics.
        b.savePreferences("{\"theme\":\"neon\",\"sound\":\"bell\",\"accent\":\"pink\",\"categories\":{\"news\":false}}");
        assertEquals("rich green bell", p.getString("theme", "") + " " + p.getString("accent", "") + " " + p.getString("sound", ""));
        assertTrue(p.getBoolean("cat_weather", false));
        assertEquals(6, topics.size());
        assertFalse(topics.contains("news"));
        // An unknown sound falls back to system, and master off empties the topic set while
        // cat_news keeps its earlier false.
        b.savePreferences("{\"sound\":\"loud\",\"master\":false}");
        assertEquals("system", p.getString("sound", ""));
        assertFalse(p.getBoolean("cat_news", true));
        assertTrue(topics.isEmpty());
        p.edit().putBoolean("master", true).commit();
        // Malformed JSON leaves master as stored, and afterwards the topics again match the six
        // enabled categories.
        b.savePreferences("{\"master\":false");
        assertTrue(p.getBoolean("master", false));
        assertEquals(6, topics.size());
    }

    @Test public void permissionAndSettings() {
        assertFalse(b.notificationsGranted());
        b.requestPermission();
        // Exactly the notification permission is requested, nothing more.
        assertArrayEquals(new String[] {POST}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(a.getApplication()).grantPermissions(POST);
        assertTrue(b.notificationsGranted());
        b.openSystemSettings();
        // The settings shortcut starts the app notification settings screen for this package.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, i.getAction());
        assertEquals(a.getPackageName(), i.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test public void previewNotification() {
        shadowOf(a.getApplication()).grantPermissions(POST);
        b.previewNotification("{\"title\":\"T\",\"kind\":\"Vefat\",\"sound\":\"bell\",\"notification_id\":7}");
        // Preview notifications are posted under notification_id plus 20000, so 7 becomes 20007.
        // The expected channel id is the one built for the Vefat kind with the bell sound.
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getNotification(20007);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("5ky_vefat_bell_hi_v_b_v240", n.getChannelId());
    }
}
