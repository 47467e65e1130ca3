/*
 * Reacts to any broadcast it receives by asking NotificationJobService to schedule its periodic
 * notification poll.
 */
package com.fenrerix.koy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationJobService.scheduleJob(context);
    }
}
