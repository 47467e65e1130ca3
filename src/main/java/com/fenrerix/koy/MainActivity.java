/*
 * Hosts the app's web interface in one WebView under a splash overlay, both built in code inside a
 * single FrameLayout. onCreate configures the WebView, registers three JavaScript bridges plus the
 * web, chrome and download clients, loads the URL taken from the launch intent, and starts
 * background threads and delayed ActivityTask posts. Fields are public so those helper classes can
 * reach the WebView, layouts, start time, load flag and pending file-chooser callback. Back
 * presses go to the page's appBack handler, new intents reload the WebView, and onDestroy releases
 * the WebView and any pending chooser callback.
 */
package com.fenrerix.koy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

import unnamed.ActivityTask;
import unnamed.AppChromeClient;
import unnamed.AppWebViewClient;
import unnamed.BackCallback;
import unnamed.BackDispatcher;
import unnamed.BackResultCallback;
import unnamed.DownloadHandler;
import unnamed.InsetsBuilderHelper;
import unnamed.InsetsListener;
import unnamed.NotificationBridge;
import unnamed.PreviewRunnable;
import unnamed.ResultUtils;
import unnamed.RetryBridge;
import unnamed.ShareBridge;
import unnamed.WebViewApiHelper;

public class MainActivity extends Activity {
    public WebView webView;
    public FrameLayout rootLayout;
    public FrameLayout splashLayout;
    /**
     * Uptime in ms when onCreate ran; scheduleReveal measures its 750 ms minimum from here.
     */
    public long startTime;
    public boolean isLoaded = false;
    /**
     * Default start URL; onCreate replaces it with the resolved intent target before loading.
     */
    public String baseUrl = "https://demo-community.example/app/";
    /**
     * Pending file-chooser result callback; onActivityResult answers it once for request code 42
     * and clears it, and onDestroy answers it with null so the page is not left waiting.
     */
    public ValueCallback fileChooserCallback;

    // Pads the view by system bars, cutout and keyboard, then consumes those insets
    public static WindowInsets applyInsets(View view, WindowInsets insets) {
        // On API 30+ the bottom padding is the larger of bar and keyboard, e.g. a 48 px navigation
        // bar with an 800 px keyboard pads 800 px; the consumed types are then zeroed through
        // InsetsBuilderHelper in the returned insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            Insets ime = insets.getInsets(WindowInsets.Type.ime());
            view.setPadding(bars.left, bars.top, bars.right, Math.max(bars.bottom, ime.bottom));
            WindowInsets.Builder builder = new WindowInsets.Builder(insets);
            int types = WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.ime();
            return InsetsBuilderHelper.clearInsets(builder, types).build();
        }
        // Older releases pad by the combined system-window insets and return them zeroed.
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets.replaceSystemWindowInsets(0, 0, 0, 0);
    }

    // Runs the reveal task no earlier than 750 ms after start
    public final void scheduleReveal() {
        // Example: if 300 ms have passed since startTime the post waits 450 ms; at 750 ms or later
        // the delay clamps to 0.
        long delay = Math.max(0L, 750L - (SystemClock.uptimeMillis() - startTime));
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, (byte) 1), delay);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The launcher theme is set before super.onCreate so it applies when the window is
        // created.
        setTheme(R.style.Theme_FiveKy_Launcher);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ back gestures go through BackCallback on the dispatcher; older releases
            // use onBackPressed below.
            BackDispatcher.register(getOnBackInvokedDispatcher(), new BackCallback(this));
        }

        // Recorded before the views are built so scheduleReveal's minimum counts from activity
        // creation.
        startTime = SystemClock.uptimeMillis();
        getWindow().setStatusBarColor(Color.rgb(13, 112, 71));
        getWindow().setNavigationBarColor(Color.rgb(9, 45, 32));

        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(8, 44, 32));

        webView = new WebView(this);
        webView.setBackgroundColor(Color.rgb(242, 246, 244));
        // Kept invisible and fully transparent until revealed, while the splash overlay covers it.
        webView.setVisibility(View.INVISIBLE);
        webView.setAlpha(0f);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        // File URLs are refused and content URIs allowed; popups, extra windows, geolocation and
        // zoom are off, and media may autoplay without a user gesture.
        s.setAllowFileAccess(false); s.setAllowContentAccess(true); s.setMediaPlaybackRequiresUserGesture(false); s.setJavaScriptCanOpenWindowsAutomatically(false); s.setSupportMultipleWindows(false); s.setGeolocationEnabled(false); s.setLoadWithOverviewMode(true); s.setUseWideViewPort(false); s.setCacheMode(WebSettings.LOAD_DEFAULT); s.setSupportZoom(false);
        // HTTP subresources are never loaded into HTTPS pages.
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebViewApiHelper.applySettings(s);
        // Keeps the default user agent and appends the app marker, the same one the notification
        // poll sends.
        s.setUserAgentString(s.getUserAgentString() + " DemoApp/2.8.1 Android");
        CookieManager.getInstance().setAcceptCookie(true);
        // First-party cookies are kept; third-party cookies are refused for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebViewApiHelper.applyToView(webView);
        webView.setDownloadListener(new DownloadHandler(this));
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppChromeClient(this));
        // Pages reach the bridges as window.AndroidRetry, window.AndroidShare and
        // window.AndroidPush; onDestroy removes these same names.
        webView.addJavascriptInterface(new RetryBridge(this), "AndroidRetry"); webView.addJavascriptInterface(new ShareBridge(this), "AndroidShare"); webView.addJavascriptInterface(new NotificationBridge(this), "AndroidPush");
        rootLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        splashLayout = new FrameLayout(this);
        splashLayout.setBackgroundColor(Color.rgb(8, 44, 32));
        // Clickable so touches on the splash do not fall through to the WebView beneath it.
        splashLayout.setClickable(true);
        LinearLayout c = new LinearLayout(this);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setGravity(Gravity.CENTER);
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.splash_logo_light);
        img.setAdjustViewBounds(true);
        // Logo size is 188 dp converted to pixels, e.g. 376 px at density 2.0.
        int logoPx = (int) (188 * getResources().getDisplayMetrics().density);
        c.addView(img, new LinearLayout.LayoutParams(logoPx, logoPx));
        TextView t = new TextView(this);
        t.setText("DEMO TOPLULUK");
        t.setTextColor(Color.WHITE);
        t.setTextSize(18f);
        t.setGravity(Gravity.CENTER);
        t.setTypeface(null, android.graphics.Typeface.BOLD);
        c.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView sub = new TextView(this);
        sub.setText("K\u00f6klerimiz bir, g\u00f6n\u00fcllerimiz daima birlikte");
        sub.setTextColor(Color.argb(205, 255, 255, 255));
        sub.setTextSize(11f);
        sub.setGravity(Gravity.CENTER);
        // Top padding is 10 raw pixels, not scaled by density.
        sub.setPadding(0, 10, 0, 0);
        c.addView(sub, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        splashLayout.addView(c, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the WebView, so the FrameLayout draws it on top.
        rootLayout.addView(splashLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The listener is set and the view attached before insets are requested, so the requested
        // pass reaches the listener.
        rootLayout.setOnApplyWindowInsetsListener(new InsetsListener());
        setContentView(rootLayout);
        rootLayout.requestApplyInsets();
        // A data URI on the intent wins over the target_url extra; ResultUtils.resolveUrl receives
        // whichever is present, or null when neither is set.
        baseUrl = ResultUtils.resolveUrl(getIntent().getData() != null ? getIntent().getData().toString() : getIntent().getStringExtra("target_url"));
        webView.loadUrl(baseUrl);
        // scheduleJob returns early when the periodic job is already pending, so each launch adds
        // no duplicate job.
        NotificationJobService.scheduleJob(this);
        new Thread(new ActivityTask(this, (byte) 3)).start();
        SharedPreferences p = getSharedPreferences("5ky", MODE_PRIVATE);
        String iid = p.getString("install_id", "");
        // The install id is generated once and persisted; later launches reuse it, and each launch
        // pairs it with a fresh random UUID on the demo-track thread.
        if (iid == null || iid.isEmpty()) { iid = UUID.randomUUID().toString(); p.edit().putString("install_id", iid).apply(); }
        new Thread(new PreviewRunnable(iid, UUID.randomUUID().toString(), (byte) 8), "demo-track").start();
        // These two posts fire at 1800 ms and 3500 ms whatever the page does; the 3500 ms one
        // posts the same task kind as scheduleReveal.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, (byte) 0), 1800L);
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, (byte) 1), 3500L);
    }

    /**
     * The script calls the page's appBack if defined and otherwise yields false;
     * BackResultCallback receives that result. With no WebView the activity just finishes.
     */
    @Override public final void onBackPressed() { if (webView == null) { finish(); return; } webView.evaluateJavascript("window.appBack?window.appBack():false", new BackResultCallback(this)); }

    /**
     * Only request code 42 with a pending callback is handled: multiple picks come from ClipData,
     * e.g. three files give a three-element array, a single pick from getData, and a cancel or
     * empty result delivers null. Clearing the field ensures the callback is answered at most
     * once.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); if (requestCode == 42 && fileChooserCallback != null) { Uri[] results = null; if (resultCode == RESULT_OK && data != null) { if (data.getClipData() != null) { results = new Uri[data.getClipData().getItemCount()]; for (int i = 0; i < results.length; i++) results[i] = data.getClipData().getItemAt(i).getUri(); } else if (data.getData() != null) { results = new Uri[]{data.getData()}; } } fileChooserCallback.onReceiveValue(results); fileChooserCallback = null; } }

    @Override public final void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see this intent; a missing or blank target keeps
        // the current page.
        super.onNewIntent(intent); setIntent(intent);
        if (webView != null) {
            String target = null;
            if (intent.getData() != null) target = intent.getData().toString();
            else target = intent.getStringExtra("target_url");
            if (target != null && !target.isEmpty()) { baseUrl = ResultUtils.resolveUrl(target); webView.loadUrl(baseUrl); }
        }
    }

    /**
     * The pending chooser is answered with null first; the WebView is then stopped, blanked,
     * stripped of bridges and clients and destroyed, with failures ignored, and the field nulled
     * so onBackPressed and onNewIntent see no WebView.
     */
    @Override public final void onDestroy() { if (fileChooserCallback != null) { fileChooserCallback.onReceiveValue(null); fileChooserCallback = null; } if (webView != null) { try { webView.stopLoading(); webView.loadUrl("about:blank"); webView.removeJavascriptInterface("AndroidRetry"); webView.removeJavascriptInterface("AndroidShare"); webView.removeJavascriptInterface("AndroidPush"); webView.setWebChromeClient(null); webView.setWebViewClient(null); webView.destroy(); } catch (Exception ignored) {} webView = null; } super.onDestroy(); }
}
