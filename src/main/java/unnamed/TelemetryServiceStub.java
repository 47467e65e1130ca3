package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The telemetry service interface over a binder of another process, named by its descriptor.
 */
public class TelemetryServiceStub implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public TelemetryServiceStub(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
