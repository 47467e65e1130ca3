/*
 * Runs work for the notification job service on whatever thread executes it; any kind other than 2
 * does nothing.
 */
package unnamed;

import android.app.job.JobParameters;

import com.fenrerix.koy.NotificationJobService;

/**
 * kind 2 runs the notification poll and then finishes the job.
 */
public final class JobRunnable implements Runnable {
    public final NotificationJobService service;
    public final SyncState state;
    public final JobParameters params;
    public final byte kind;

    public JobRunnable(NotificationJobService service, SyncState state, JobParameters params, byte kind) {
        this.service = service;
        this.state = state;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                service.pollNotifications(state);
                // Called only after the poll returns; false asks the system not to reschedule the
                // job.
                service.jobFinished(params, false);
                break;
        }
    }
}
