/*
 * Creates transport backends by name on first request and caches them, using a factory from
 * BackendFactoryProvider plus the context and clocks held in BackendParams.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendCache {

    public final BackendFactoryProvider backendFactories;
    public final HashMap backendCache;
    public final BackendParams creationParams;

    public TransportBackendCache(Context context, BackendParams params) {
        this.backendCache = new HashMap();
        this.backendFactories = new BackendFactoryProvider(context, (byte) 7);
        this.creationParams = params;
    }

    public final TransportBackend getBackend(String backendName) {
        TransportBackend backend;
        // The lock stops two threads from creating two backends for one name.
        synchronized (this) {
            if (!this.backendCache.containsKey(backendName)) {
                CctBackendFactory factory = this.backendFactories.get(backendName);
                // An unknown name returns null and is not cached, so each call looks up the
                // factory again.
                if (factory == null) {
                    return null;
                }

                BackendParams params = this.creationParams;
                backend = factory.create(new CreationContext(
                        params.context,
                        params.wallClock,
                        params.monotonicClock,
                        backendName));
                // Later calls with this name return this same instance.
                this.backendCache.put(backendName, backend);
            } else {
                backend = (TransportBackend) this.backendCache.get(backendName);
            }
            return backend;
        }
    }
}
