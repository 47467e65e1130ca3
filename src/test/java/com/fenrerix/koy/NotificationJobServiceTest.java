/*
 * Tests the periodic job that polls the site for notifications, against a local SiteServer stub
 * whose request log records each page fetch. Each test resets the server, grants the notification
 * permission, creates the service and records Features.getSince, which every expected poll URL
 * carries. run starts a job and joins the worker thread held in currentState, so later assertions
 * see a finished run. In the paging test, the last seen id serves as the after cursor across
 * consecutive runs, and items shown earlier by push are skipped.
 */
package com.fenrerix.koy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import site.SiteServer;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    SiteServer site = SiteServer.start();
    NotificationJobService svc;
    long since;

    @Before public void setUp() {
        site.reset();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        svc = Robolectric.setupService(NotificationJobService.class);
        since = Features.getSince(app);
    }

    /**
     * Queues one server item titled poll. issuedAt is an Object so a test can pass a non-numeric
     * value and make the server fail.
     */
    void add(long id, Object issuedAt) { Map<String, Object> m = new HashMap<>(); m.put("id", id); m.put("issued_at", issuedAt); m.put("title", "poll"); site.addNotification(m); }

    /**
     * onStartJob returning true means work continues on a background thread. Joining that thread
     * makes the run synchronous for the test.
     */
    void run() throws Exception { assertTrue(svc.onStartJob(null)); svc.currentState.thread.join(); }

    /**
     * Notifications are posted under their id plus 20000; null means nothing was shown for that
     * id.
     */
    String title(int id) { Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id + 20000); return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE); }

    /**
     * Builds the exact request lines expected in the server log, one per after value, each with
     * the recorded since.
     */
    List<String> polls(long... after) { List<String> l = new ArrayList<>(); for (long a : after) l.add("GET demo-community.example /api/?action=notifications&after=" + a + "&since=" + since); return l; }

    /**
     * Keeps only request lines containing =notifications, so any other request does not disturb
     * the comparisons.
     */
    List<String> polled() { List<String> l = site.requests(); l.removeIf(r -> !r.contains("=notifications")); return l; }

    @Test public void scheduleJobPutsOnePeriodicJob() {
        // The boot broadcast schedules the job: a 15-minute period (900000 ms), persisted across
        // reboots, on any network.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobScheduler js = app.getSystemService(JobScheduler.class);
        JobInfo job = js.getAllPendingJobs().get(0);
        assertEquals(900000L, job.getIntervalMillis());
        assertTrue(job.isPersisted());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        // Scheduling again keeps the same pending JobInfo instead of adding a second job or
        // replacing it.
        NotificationJobService.scheduleJob(app);
        assertEquals(1, js.getAllPendingJobs().size());
        assertSame(job, js.getAllPendingJobs().get(0));
    }

    @Test public void runPagesThroughNotificationsAndFinishes() throws Exception {
        for (long id = 1; id <= 3; id++) add(id, since);
        run();
        assertEquals("poll", title(3));
        assertEquals(3, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(3, Features.getSeenState(app).maxSeenId);
        // The second request resumes after id 2, so the first page ended there, and no request
        // follows id 3.
        assertEquals(polls(0, 2), polled());
        assertTrue(shadowOf(svc).getIsJobFinished());
    }

    @Test public void stopCancelsTheRun() throws Exception {
        add(1, since);
        SyncState state;
        // The server answers nothing while the test holds its lock.
        synchronized (site) {
            svc.onStartJob(null);
            state = svc.currentState;
            while (state.connection == null && state.thread.isAlive()) Thread.onSpinWait();
            // The worker has opened its connection by now, so stopping cancels a request in
            // flight. Returning true asks the scheduler to retry later.
            assertTrue(svc.onStopJob(null));
        }
        state.thread.join();
        // The cancelled run shows nothing and leaves maxSeenId at 0.
        assertTrue(state.cancelled);
        assertNull(title(1));
        assertEquals(0, Features.getSeenState(app).maxSeenId);
    }

    @Test public void pagingRules() throws Exception {
        // Cursor 5 and id 6 shown through the push path set up both rules checked below.
        Features.saveLastId(app, 5);
        HashMap<String, String> push = new HashMap<>(Map.of("notification_id", "6", "issued_at", "" + since, "title", "push"));
        NotificationHelper.showNotification(app, push, false);
        add(3, since); add(6, since); add(7, since);
        run();
        // Only ids after the cursor are asked for; one shown by push is not shown again.
        assertEquals(polls(5), polled());
        assertEquals("push", title(6));
        assertEquals("poll", title(7));
        // maxSeenId reaches 7, although id 3, below the cursor, was also on the server.
        assertEquals(7, Features.getSeenState(app).maxSeenId);
        // An empty page keeps last_id at the cursor and ends the run.
        run();
        assertEquals(polls(5, 7), polled());
        // A failed request (the server fails on a non-numeric issued_at) leaves the cursor.
        add(8, "x");
        run();
        assertNull(title(8));
        assertEquals(7, Features.getSeenState(app).maxSeenId);
    }
}
