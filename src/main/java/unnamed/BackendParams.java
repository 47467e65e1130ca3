/*
 * Holds the context and the two clocks, wall and monotonic, that a transport backend is created
 * with; they are kept as given, without checks.
 */
package unnamed;

import android.content.Context;

/**
 * What every transport backend is created with.
 */
public final class BackendParams {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public BackendParams(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
