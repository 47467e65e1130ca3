/*
 * Robolectric tests of MainActivity covering the splash, the reveal and inset padding, URL
 * filtering in the WebView client, the offline retry page, renderer-crash recovery, back handling,
 * the file chooser, downloads, sharing, new intents and startup side effects. Each test builds a
 * fresh activity through start, then calls the WebView's clients and bridges directly and inspects
 * the shadows. The main looper is advanced by hand with idle, so every timing assertion counts
 * virtual milliseconds.
 */
package com.fenrerix.koy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.*;
import android.graphics.Insets;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.*;
import android.window.WindowOnBackInvokedDispatcher;
import com.google.firebase.messaging.FirebaseMessaging;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import site.SiteServer;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String APP = "https://demo-community.example/app/";
    /**
     * c, a, w and cl are set by start; a second start in one test replaces all four.
     */
    ActivityController<MainActivity> c; MainActivity a; ShadowWebView w; WebViewClient cl;

    void start(String data, String target) {
        // data becomes the launch intent's data URI, and a non-null target is added as the
        // target_url extra.
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setData(data == null ? null : Uri.parse(data));
        c = Robolectric.buildActivity(MainActivity.class, target == null ? i : i.putExtra("target_url", target)).setup();
        a = c.get(); w = shadowOf(a.webView); cl = w.getWebViewClient();
    }

    /**
     * Runs the main-looper tasks that fall due within ms of virtual time; no real time passes.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Takes the next activity the app started, or null when there is none.
     */
    Intent next() { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Feeds u through the client as a main-frame request; true means the app handled it and the
     * WebView must not load it.
     */
    boolean go(String u) { return cl.shouldOverrideUrlLoading(a.webView, req(u, true)); }

    /**
     * A dynamic proxy: getUrl returns u, and every other method, such as isForMainFrame, returns
     * the boolean main.
     */
    static WebResourceRequest req(String u, boolean main) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (o, m, x) -> m.getName().equals("getUrl") ? Uri.parse(u) : main);
    }

    @Test public void launchShowsSplashThenRevealsPadded() {
        start(null, null);
        // At 3.4 s the start URL is loaded, but the WebView is still hidden behind the splash.
        idle(3400);
        assertEquals(APP, w.getLastLoadedUrl());
        assertTrue(a.webView.getVisibility() == View.INVISIBLE && a.splashLayout.getParent() == a.rootLayout);
        // 600 ms more, 4.0 s in all, is past the reveal.
        idle(600);
        assertTrue(a.isLoaded && a.webView.getVisibility() == View.VISIBLE && a.webView.getAlpha() == 1f && a.splashLayout.getParent() == null);
        int bars = WindowInsets.Type.systemBars(), ime = WindowInsets.Type.ime();
        // The bars give top 2 and bottom 4 and the keyboard gives bottom 9; the padding becomes
        // top 2 and bottom 9, and nothing is passed on to children.
        WindowInsets out = a.rootLayout.dispatchApplyWindowInsets(new WindowInsets.Builder().setInsets(bars, Insets.of(1, 2, 3, 4)).setInsets(ime, Insets.of(0, 0, 0, 9)).build());
        assertEquals(List.of(2, 9), List.of(a.rootLayout.getPaddingTop(), a.rootLayout.getPaddingBottom()));
        assertEquals(Insets.NONE, out.getInsets(bars | ime));
    }

    @Test public void navigationKeepsAppUrlsAndChoosesByScheme() {
        start(null, null);
        // An app URL stays in the WebView.
        assertFalse(go(APP + "k"));
        // A sub-frame request is left alone, even for an outside http URL.
        assertFalse(cl.shouldOverrideUrlLoading(a.webView, req("http://x.example/f", false)));
        // https on other hosts, whatever the scheme's case, and tel, mailto and geo go to an
        // outside app with the URL unchanged.
        for (String u : new String[] {"HTTPS://o.example/", "tel:1", "mailto:a@b.c", "geo:0,0"}) { assertTrue(go(u)); assertEquals(u, next().getDataString()); }
        // Plain http on the app host, intent, file and javascript are blocked: overridden, with no
        // activity started.
        for (String u : new String[] {"http://demo-community.example/app/", "intent:x", "file:///x", "javascript:x"}) { assertTrue(go(u)); assertNull(next()); }
        // The offline page's retry address is overridden too, and baseUrl still holds the app URL
        // accepted first.
        assertTrue(go("https://app.example/app/"));
        assertEquals(APP + "k", a.baseUrl);
    }

    @Test public void offlinePageRetriesBaseUrlAndReveals() {
        start(null, null);
        a.baseUrl = APP + "k";
        // An error in a sub-frame leaves the page as it is.
        cl.onReceivedError(a.webView, req(APP, false), null);
        assertNull(w.getLastLoadDataWithBaseURL());
        // A main-frame error replaces the page with the offline page, whose button calls the retry
        // bridge.
        cl.onReceivedError(a.webView, req(APP, true), null);
        assertTrue(w.getLastLoadDataWithBaseURL().data.contains("AndroidRetry.retry()"));
        ((RetryBridge) w.getJavascriptInterface("AndroidRetry")).retry();
        // Retry loads baseUrl, not the URL of the failed request.
        assertEquals(APP + "k", w.getLastLoadedUrl());
        // 750 ms later the page counts as loaded again.
        idle(750);
        assertTrue(a.isLoaded);
    }

    @Test public void rendererCrashRecreatesPage() {
        // The target /app/x is resolved onto the app host and becomes the start URL.
        start(null, "/app/x");
        // true tells the WebView the crash was handled, so the app process survives, and the dead
        // WebView is dropped.
        assertTrue(cl.onRenderProcessGone(a.webView, null));
        assertNull(a.webView);
        // c.get() is the recreated activity, whose new WebView loads the same target again.
        idle(4000);
        assertEquals(APP + "x", shadowOf(c.get().webView).getLastLoadedUrl());
        assertTrue(c.get().isLoaded);
    }

    @Test public void backAsksPageThenHistoryThenFinishes() {
        start(null, null);
        ((WindowOnBackInvokedDispatcher) a.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher()).getTopCallback().onBackInvoked();
        // Back first asks the page through appBack, if the page defines it; the answer arrives in
        // the callback.
        assertEquals("window.appBack?window.appBack():false", w.getLastEvaluatedJavascript());
        ValueCallback<String> cb = w.getLastEvaluatedJavascriptCallback();
        w.pushEntryToHistory(APP + "1"); w.pushEntryToHistory(APP + "2");
        // true: the page handled back itself, so nothing else happens.
        cb.onReceiveValue("true");
        // false while there is history: the WebView goes back one step.
        cb.onReceiveValue("false");
        assertTrue(w.getGoBackInvocations() == 1 && !a.isFinishing());
        // No history is left after that step, so false finishes the activity.
        cb.onReceiveValue("false");
        assertTrue(a.isFinishing());
    }

    @Test public void fileChooserAnswersPageOnce() {
        start(null, null);
        List<String> got = new ArrayList<>();
        ValueCallback<Uri[]> cb = u -> got.add(Arrays.toString(u));
        WebChromeClient ch = w.getWebChromeClient();
        WebChromeClient.FileChooserParams p = new WebChromeClient.FileChooserParams() {
            public int getMode() { return 1; }
            public boolean isCaptureEnabled() { return false; }
            public String[] getAcceptTypes() { return null; }
            public String getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(); }
        };
        // true means the app will answer cb itself.
        assertTrue(ch.onShowFileChooser(a.webView, cb, p));
        // This overlapping request accounts for the first null in got.
        ch.onShowFileChooser(a.webView, cb, p);
        assertEquals(42, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // Several picks come back as ClipData, with each item's URI in order.
        Intent r = new Intent(); r.setClipData(ClipData.newRawUri("", Uri.parse("c:1")));
        r.getClipData().addItem(new ClipData.Item(Uri.parse("c:2")));
        a.onActivityResult(42, -1, r);
        ch.onShowFileChooser(a.webView, cb, p);
        // A single pick comes back as the intent's data.
        a.onActivityResult(42, -1, new Intent().setData(Uri.parse("c:3")));
        ch.onShowFileChooser(a.webView, cb, p);
        // Result code 0 is a cancel and is answered with null.
        a.onActivityResult(42, 0, null);
        ch.onShowFileChooser(a.webView, cb, p);
        // The chooser still open at destroy is answered with null, so five requests give five
        // answers.
        c.pause().stop().destroy();
        assertEquals("[null, [c:1, c:2], [c:3], null, null]", got.toString());
    }

    @Test public void downloadAndShareOpenOutsideApps() {
        start(null, null);
        // A download opens its URL in an outside app instead of downloading in place.
        w.getDownloadListener().onDownloadStart(APP + "f.pdf", "", "", "", 1);
        assertEquals(APP + "f.pdf", next().getDataString());
        ((ShareBridge) w.getJavascriptInterface("AndroidShare")).share("T", APP + "k");
        // The share sheet is a chooser that wraps the SEND intent as its EXTRA_INTENT.
        Intent s = next(), send = s.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, s.getAction());
        assertEquals(APP + "k", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test public void newIntentLoadsTargetUnlessEmpty() {
        start(null, null);
        // A relative target on a new intent is resolved onto the app host and loaded.
        c.newIntent(new Intent().putExtra("target_url", "/app/haber"));
        assertEquals(APP + "haber", w.getLastLoadedUrl());
        // An empty target loads nothing, so baseUrl stays at the previous page.
        c.newIntent(new Intent().putExtra("target_url", ""));
        assertEquals(APP + "haber", a.baseUrl);
    }

    @Test public void startSchedulesTracksAsksAndRefreshes() throws Exception {
        // The local server records the track calls from both starts.
        SiteServer site = SiteServer.start();
        // topics collects the subscribed topic names and is cleared first, so only this test's
        // subscriptions count.
        Set<String> topics = FirebaseMessaging.getInstance().topics, sessions = new HashSet<>();
        topics.clear();
        start(null, null);
        // The install id is kept in the 5ky preferences under install_id.
        String iid = a.getSharedPreferences("5ky", 0).getString("install_id", "");
        // Exactly one job is scheduled at startup.
        assertEquals(1, a.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        // Within 1.8 s of virtual time the notification permission has been requested.
        idle(1800);
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions[0].endsWith("POST_NOTIFICATIONS"));
        start(null, null); // keeps the install id
        // Polls up to 100 times at 50 ms, since tracking and subscription happen on other threads;
        // two session ids for one install id show that each launch opens a new session.
        for (int i = 0; i < 100 && (sessions.size() < 2 || topics.isEmpty()); i++, Thread.sleep(50)) {
            for (Map<String, String> t : site.records("track")) if (iid.equals(t.get("install_id"))) sessions.add(t.get("session_id"));
        }
        assertEquals(2, sessions.size());
        // At least the news topic has been subscribed.
        assertTrue(topics.contains("news"));
    }

    @Test public void urlRulesAndRevealTiming() {
        // The launch data URI wins over the target_url extra.
        start(APP + "a", "/app/b");
        assertEquals(APP + "a", w.getLastLoadedUrl());
        // Empty text, a lookalike host, a protocol-relative path and plain http all fall back to
        // the start page.
        for (String u : new String[] {"", "https://demo-community.example.evil/", "//evil.example/app/", "http://demo-community.example/app/"}) assertEquals(APP, ResultUtils.resolveUrl(u));
        cl.onPageFinished(a.webView, APP);
        // The reveal falls due at startTime + 750 ms: at 749 ms it has not run, and one more
        // millisecond runs it.
        idle(a.startTime + 749 - SystemClock.uptimeMillis());
        assertFalse(a.isLoaded);
        idle(1);
        assertTrue(a.isLoaded);
    }
}
