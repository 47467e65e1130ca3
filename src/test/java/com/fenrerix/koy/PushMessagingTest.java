/*
 * Exercises FcmMessagingService and NotificationHelper.showNotification under Robolectric. start
 * feeds an Intent with the RECEIVE or NEW_TOKEN action into a newly created service, while show
 * builds a data map, calls the helper directly and returns the one notification posted or null.
 * The server is started once per class. Its register_token records arrive asynchronously, so tests
 * poll for them with await. Between calls, tests change the 5ky_push preferences to check the
 * filtering rules (cursor, age, duplicates, categories, master switch, quiet hours) and the
 * notification's style and lock-screen visibility.
 */
package com.fenrerix.koy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteServer;
import unnamed.AppInitializer;
import unnamed.Features;
import unnamed.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {
    /**
     * The actions the messaging service dispatches on: an incoming message and a token refresh.
     */
    static final String MSG = "com.google.android.c2dm.intent.RECEIVE", TOK = "com.google.firebase.messaging.NEW_TOKEN";
    static SiteServer site;
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences push = app.getSharedPreferences("5ky_push", 0);
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    Set<String> topics = FirebaseMessaging.getInstance().topics;
    { shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS"); }

    @BeforeClass public static void server() { site = SiteServer.start(); }

    /**
     * Retries for up to 200 × 50 ms, about ten seconds, then asserts once more so a timeout fails
     * with the condition still false.
     */
    static void await(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(c.getAsBoolean());
    }

    void start(Intent i) { Robolectric.buildService(FcmMessagingService.class, i).create().startCommand(0, 0); }

    Notification show(String id, String kind, String... kv) {
        // issued_at defaults to one more than getSince so the item counts as fresh; an issued_at
        // pair in kv overrides it.
        HashMap<String, String> m = new HashMap<>(Map.of("notification_id", id, "kind", kind, "issued_at", "" + (Features.getSince(app) + 1)));
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        // Clears the manager first so a size of 1 can only come from this call.
        nm.cancelAll();
        NotificationHelper.showNotification(app, m, false);
        return shadowOf(nm).size() == 1 ? shadowOf(nm).getAllNotifications().get(0) : null;
    }

    /**
     * Formats minutes past midnight as HH:MM and wraps past a day, so 1441 gives 00:01.
     */
    static String hm(int m) { return String.format("%02d:%02d", m / 60 % 24, m % 60); }

    @Test public void appStart() throws Exception {
        assertTrue(Features.getSince(app) > 0);
        assertEquals(app.getString(R.string.gcm_defaultSenderId), AppInitializer.defaultInstance.options.gcmSenderId);
        assertEquals(7, topics.size());
        // A stored since of 5 survives a second onCreate instead of being overwritten.
        app.getSharedPreferences("5ky", 0).edit().putLong("since", 5).commit();
        ((FiveKyApplication) app).onCreate();
        assertEquals(5, Features.getSince(app));
        await(() -> site.records("register_token").contains(Map.of("token", FirebaseMessaging.getInstance().getToken())));
    }

    @Test public void pushShown() {
        long sent = System.currentTimeMillis() + 60000;
        // google.sent_time is in milliseconds. The expected when drops the sub-second part, so
        // 12345 would become 12000.
        Intent i = new Intent(MSG).putExtra("notification_id", "77").putExtra("title", "Hi").putExtra("google.sent_time", sent);
        start(i);
        Notification n = shadowOf(nm).getNotification(20077);
        assertEquals("Hi", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(sent / 1000 * 1000, n.when);
        // The message carries no link, and the tap intent then holds target_url /app/.
        assertEquals("/app/", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("target_url"));
    }

    @Test public void newToken() throws Exception {
        // 24 characters long. The 5-character token is never registered, so only the longer one
        // passes.
        String tok = "t".repeat(24);
        push.edit().putBoolean("cat_news", false).commit();
        start(new Intent(TOK).putExtra("token", "short"));
        start(new Intent(TOK).putExtra("token", tok));
        // Token handling resyncs topics from the stored flags, keeping news unsubscribed.
        assertFalse(topics.contains("news"));
        await(() -> site.records("register_token").contains(Map.of("token", tok)));
        assertFalse(site.records("register_token").contains(Map.of("token", "short")));
    }

    @Test public void deletedMessages() {
        start(new Intent(MSG).putExtra("message_type", "deleted_messages"));
        // A deleted_messages notice schedules the catch-up job, which has id 52001.
        assertEquals(52001, app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());
    }

    @Test public void showRules() {
        Features.saveLastId(app, 10);
        // With last_id 10, id 9 is at or below the cursor and is dropped.
        assertNull(show("9", "Genel"));
        // issued_at 1 is older than since, so id 11 is dropped even though it passes the cursor.
        assertNull(show("11", "Genel", "issued_at", "1"));
        assertNotNull(show("12", "Genel"));
        // Repeating id 12 is suppressed as a duplicate.
        assertNull(show("12", "Genel"));
        push.edit().putBoolean("cat_news", false).commit();
        assertNull(show("13", "Köy Haber"));
        // With cat_news off, Köy Haber is filtered out but Son Dakika Haber still shows, so that
        // kind is not controlled by cat_news.
        assertNotNull(show("14", "Son Dakika Haber"));
        push.edit().putBoolean("master", false).commit();
        assertNull(show("15", "Vefat"));
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // A window from now+3 to now+2 wraps past midnight and covers all but one minute,
        // including now. For example, now 600 gives 10:03 to 10:02.
        push.edit().putBoolean("master", true).putBoolean("quiet", true).putString("quiet_start", hm(now + 3)).putString("quiet_end", hm(now + 2)).commit();
        assertNull(show("16", "Genel"));
        // Vefat still shows inside quiet hours while allow_critical is on.
        assertNotNull(show("17", "Vefat"));
        push.edit().putBoolean("allow_critical", false).commit();
        assertNull(show("18", "Vefat"));
        // A window from now+2 to now+3 excludes now, so Genel shows again.
        push.edit().putString("quiet_start", hm(now + 2)).putString("quiet_end", hm(now + 3)).commit();
        assertNotNull(show("19", "Genel"));
    }

    @Test public void showLook() {
        // Serves these decoded bytes from the stub server as p.png.
        site.putFile("p.png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        Notification n = show("21", "Vefat", "sound", "bell", "image", "https://village-portal.example/p.png");
        // An https image that loads switches the notification to big picture style, and lockscreen
        // on gives public visibility.
        assertEquals("5ky_vefat_bell_hi_v_b_v240", n.getChannelId());
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Notification.VISIBILITY_PUBLIC, n.visibility);
        push.edit().putBoolean("lockscreen", false).commit();
        n = show("22", "Genel", "image", "http://village-portal.example/p.png");
        // The same image over plain http is not used, so the notification falls back to big text
        // style.
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Notification.VISIBILITY_PRIVATE, n.visibility);
        // With lockscreen off, the notification is private and its public version shows a generic
        // text.
        assertEquals("Yeni bildiriminiz var", n.publicVersion.extras.getString(Notification.EXTRA_TEXT));
        // The compact style sets no template style at all.
        assertNull(show("23", "Genel", "style", "compact").extras.getString(Notification.EXTRA_TEMPLATE));
    }
}
