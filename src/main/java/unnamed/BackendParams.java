package unnamed;

import android.content.Context;

/**
 * What every transport backend is created with.
 */
public final class BackendParams {
    public final Context context;
    public final x3 wallClock;
    public final x3 monotonicClock;

    public BackendParams(Context context, x3 wallClock, x3 monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
