package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

/**
 * Looks things up for a context by kind; kind 7 looks up transport backend factories by backend
 * name.
 */
public final class BackendFactoryProvider {
    public final Context context;
    public final byte kind;

    public BackendFactoryProvider(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The factory for a backend name: "cct" is the one backend that kind 7 knows; any other name
     * gives null.
     */
    public CctBackendFactory get(String name) {
        return kind == 7 && "cct".equals(name) ? new CctBackendFactory() : null;
    }
}
