/*
 * A Robolectric test that runs the app against a local SiteServer and reports what it sees instead
 * of asserting. It advances the main looper in two steps, one before and one past the reveal, then
 * waits up to five real seconds for a track request, since tracking is posted from another thread.
 * It then prints the splash and WebView state, which JavaScript bridges are registered, the
 * pending jobs and every request the server recorded, and saves one PNG of the splash and one of
 * the final screen.
 */
package com.fenrerix.koy;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import site.SiteServer;

/**
 * The start: plays the device's part (README). Launches MainActivity as the launcher does, with
 * -Dlaunch.url as a notification's target_url, runs past the 3.5 s reveal and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // Started before the activity, so its records cover the requests made during startup.
        SiteServer server = SiteServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String url = System.getProperty("launch.url", "");
        if (!url.isEmpty()) intent.putExtra("target_url", url);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 500 ms in, the splash is still up, so this frame becomes the splash screenshot.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        screenshot(activity, "target/screenshot-splash.png");
        // 3100 ms more brings the total to 3.6 s, just past the reveal.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // Polls every 100 ms, at most 50 times, so about 5 s of real time, and stops as soon as
        // one track record arrives.
        for (int i = 0; i < 50 && server.records("track").isEmpty(); i++) Thread.sleep(100);

        // The splash counts as gone once it has been detached from its parent.
        System.out.println("splash: " + (activity.splashLayout.getParent() == null ? "gone" : "shown"));
        System.out.println("webview: " + (activity.webView.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + " alpha=" + activity.webView.getAlpha() + " url=" + shadowOf(activity.webView).getLastLoadedUrl());
        for (String name : new String[] {"AndroidRetry", "AndroidShare", "AndroidPush"}) {
            Object bridge = shadowOf(activity.webView).getJavascriptInterface(name);
            System.out.println("javascript: " + name + " -> " + (bridge == null ? "none" : bridge.getClass().getSimpleName()));
        }
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            System.out.println("job: " + job.getId() + " " + job.getService().getClassName() + " every " + job.getIntervalMillis() + " ms");
        }
        System.out.println("server received: " + server.requests());
        System.out.println("server track: " + server.records("track"));
        System.out.println("server register_token: " + server.records("register_token"));

        screenshot(activity, "target/screenshot.png");
    }

    private static void screenshot(MainActivity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view, since a zero width or height makes createBitmap throw;
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless; the target directory must
            // already exist or the stream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
