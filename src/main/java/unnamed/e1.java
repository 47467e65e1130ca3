package unnamed;

import android.content.Context;

/**
 * The context that one named transport backend is created in.
 */
public final class e1 {
    public final Context applicationContext;
    public final x3 wallClock;
    public final x3 monotonicClock;
    public final String backendName;

    public e1(Context applicationContext, x3 wallClock, x3 monotonicClock, String backendName) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
