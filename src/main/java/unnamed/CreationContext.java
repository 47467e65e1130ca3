/*
 * Holds the application context, a wall clock and a monotonic clock for one named transport
 * backend.
 */
package unnamed;

import android.content.Context;

/**
 * The context that one named transport backend is created in.
 */
public final class CreationContext {
    public final Context applicationContext;
    public final Clock wallClock;
    public final Clock monotonicClock;
    /**
     * A name such as "cct", the only one that BackendFactoryProvider kind 7 resolves to a factory.
     */
    public final String backendName;

    public CreationContext(Context applicationContext, Clock wallClock, Clock monotonicClock, String backendName) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
