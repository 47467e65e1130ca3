package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Binds to the Play services client notification telemetry service named by the descriptor and
 * action strings below.
 */
public final class NotificationTelemetryService extends  com.google.android.gms.common.internal.a {

	@Override
	public final String i() {
		return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
	}

	@Override
	public final String j() {
		return "com.google.android.gms.common.telemetry.notification.service.START";
	}

	public NotificationTelemetryService(Context context, Looper looper, int id, g1 clientSettings, fe connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
		super(context, looper, id, clientSettings, connectionCallbacks, connectionFailedListener);
	}

	@Override
	public final IInterface a(IBinder iBinder) {
		// A null binder yields no interface.
		if (iBinder == null) {
			return null;
		}
		// A same-process implementation is returned directly; otherwise the binder is wrapped in a
		// TelemetryServiceStub proxy.
		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
		if (queryLocalInterface instanceof TelemetryServiceStub) {
			return (TelemetryServiceStub) queryLocalInterface;
		}
		return new TelemetryServiceStub(iBinder, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
	}

	@Override
	public final ya[] d() {
		return Features.FEATURES;
	}

	@Override
	public final int f() {
		return 253600000;
	}

	@Override
	public final boolean k() {
		return true;
	}
}
