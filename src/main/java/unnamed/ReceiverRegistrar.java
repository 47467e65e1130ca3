/*
 * Forwards a receiver registration to the Context method that takes a flags argument and returns
 * its result, such as the current sticky broadcast intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverRegistrar {
    // Uses the overload that takes receiver flags
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String broadcastPermission, Handler handler, int flags) {
        return context.registerReceiver(broadcastReceiver, intentFilter, broadcastPermission, handler, flags);
    }
}
