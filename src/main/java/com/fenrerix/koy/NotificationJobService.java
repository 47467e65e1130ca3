/*
 * Polls a notifications endpoint as a periodic persisted job and shows each returned item through
 * NotificationHelper. scheduleJob registers the job once under a fixed id. onStartJob hands a
 * fresh SyncState to a worker thread built from JobRunnable; pollNotifications checks that state's
 * cancelled flag and publishes its open connection there, so onStopJob can cancel by setting the
 * flag, disconnecting and interrupting the thread. The seen-id cursor and since value come from
 * Features, and saveLastId advances the cursor after a page is shown.
 */
package com.fenrerix.koy;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Features;
import unnamed.JobRunnable;
import unnamed.SyncState;
import unnamed.NotificationHelper;

public class NotificationJobService extends JobService {
    /**
     * Fixed job id; scheduleJob looks for it among pending jobs so repeated calls leave a single
     * job.
     */
    private static final int BASE_ID = 52001;
    /**
     * Volatile so onStopJob sees the state set by the latest onStartJob.
     */
    public volatile SyncState currentState;

    public static void scheduleJob(Context context) {
        Features.initialize(context);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // An already pending job keeps its schedule untouched.
        for (JobInfo existing : jobScheduler.getAllPendingJobs()) if (existing.getId() == BASE_ID) return;
        // Persisted so the job survives reboot; it needs any network and repeats every 900000 ms,
        // that is 15 minutes.
        JobInfo.Builder builder = new JobInfo.Builder(BASE_ID, new ComponentName(context, NotificationJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true);
        builder.setPeriodic(900000L);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Returning true tells the scheduler the work continues on the worker thread; the state is
     * stored before the thread starts so onStopJob can find it.
     */
    @Override public final boolean onStartJob(JobParameters params) { final SyncState state = new SyncState(); currentState = state; state.thread = new Thread(new JobRunnable(this, state, params, (byte) 2), "demo-notifications"); state.thread.start(); return true; }
    /**
     * Returning true asks the scheduler to retry the stopped run.
     */
    @Override public final boolean onStopJob(JobParameters params) { SyncState state = currentState; if (state != null) { state.cancelled = true; if (state.connection != null) state.connection.disconnect(); if (state.thread != null) state.thread.interrupt(); } return true; }

    public final void pollNotifications(SyncState state) {
        // At most 10 pages per run, ending early on cancel, on any error or when the server
        // reports no more.
        for (int page = 0; page < 10 && !state.cancelled; page++) {
            long cursor; HttpURLConnection connection = null;
            // Any exception ends the run silently; the finally clears the shared connection so
            // onStopJob does not disconnect a finished request.
            try {
                // The cursor is read under the Features class lock; a since value of zero or less
                // ends the run before any request.
                synchronized (Features.class) { cursor = Features.getSeenState(this).maxSeenId; }
                long since = Features.getSince(this);
                if (since <= 0L) return;
                URL url = new URL("https://demo-community.example/api/?action=notifications&after=" + cursor + "&since=" + since);
                connection = (HttpURLConnection) url.openConnection(); state.connection = connection;
                connection.setConnectTimeout(8000); connection.setReadTimeout(8000); connection.setRequestProperty("User-Agent", "DemoApp/2.8.1 Android");
                StringBuilder response = new StringBuilder();
                // Lines are joined without separators, which JSON parsing tolerates; a cancel
                // mid-read returns before anything is shown.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) { String line; while ((line = reader.readLine()) != null) { if (state.cancelled) return; response.append(line); } }
                JSONObject json = new JSONObject(response.toString());
                // A response lacking ok or cutoff_applied shows and saves nothing.
                if (!json.optBoolean("ok") || !json.optBoolean("cutoff_applied") || state.cancelled) return;
                JSONArray items = json.optJSONArray("items"); long lastId = json.optLong("last_id", cursor);
                // last_id defaults to the current cursor; a last_id below the cursor or a missing
                // items array ends the run.
                if (lastId < cursor || items == null) return;
                // Nothing is shown if any item has an id beyond last_id
                for (int i = 0; i < items.length(); i++) if (items.getJSONObject(i).optLong("id", 0) > lastId) return;
                // Every field becomes a string and notification_id is set from id, e.g. id 57
                // gives "57" and a missing id gives "0".
                for (int i = 0; i < items.length() && !state.cancelled; i++) { JSONObject item = items.getJSONObject(i); HashMap<String, String> values = new HashMap<>(); for (Iterator<String> keys = item.keys(); keys.hasNext(); ) { String key = keys.next(); values.put(key, item.optString(key, "")); } values.put("notification_id", Long.toString(item.optLong("id", 0))); NotificationHelper.showNotification(this, values, false); }
                if (state.cancelled) return;
                // The cursor advances only after the whole page is shown; the loop also stops when
                // last_id equals the cursor, since the next request would repeat the same after
                // value.
                Features.saveLastId(this, lastId); if (!json.optBoolean("has_more") || lastId == cursor) return;
            } catch (Exception ignored) { return; } finally { if (connection != null) connection.disconnect(); state.connection = null; }
        }
    }

}
