/*
 * A Google Play services client that binds to the notification telemetry service. It names the
 * service's descriptor and start action and turns the returned binder into a TelemetryServiceStub.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class NotificationTelemetryService extends com.google.android.gms.common.internal.GmsClient {

	@Override
	public final String getServiceDescriptor() {
		return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
	}

	@Override
	public final String getStartServiceAction() {
		return "com.google.android.gms.common.telemetry.notification.service.START";
	}

	public NotificationTelemetryService(Context context, Looper looper, int id, ClientConfig clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
		super(context, looper, id, clientSettings, connectionCallbacks, connectionFailedListener);
	}

	@Override
	public final IInterface createServiceInterface(IBinder iBinder) {
		// With no binder there is no interface to return.
		if (iBinder == null) {
			return null;
		}
		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
		// A binder from the same process gives back its local stub directly; a remote binder is
		// wrapped in a new proxy with the same descriptor.
		if (queryLocalInterface instanceof TelemetryServiceStub) {
			return (TelemetryServiceStub) queryLocalInterface;
		}
		return new TelemetryServiceStub(iBinder, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
	}

	@Override
	public final Feature[] getApiFeatures() {
		// The features required of the service come from the shared Features.FEATURES array.
		return Features.FEATURES;
	}

	@Override
	public final int getMinApkVersion() {
		return 253600000;
	}

	@Override
	public final boolean getUseDynamicLookup() {
		return true;
	}
}
