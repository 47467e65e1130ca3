/*
 * Stand-in for Play services' GmsClient (com.google.android.gms.common.internal.GmsClient), the base of a
 * client of a Play services service: it keeps what the client is built with and declares what each
 * client names (descriptor, start action, binder wrapping, features, version, lookup).
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import unnamed.ConnectionFailedListener;
import unnamed.ConnectionCallbacks;
import unnamed.ClientConfig;
import unnamed.Feature;

public abstract class GmsClient {
    public final Context context;
    public final Looper looper;
    public final int id;
    public final ClientConfig settings;
    public final ConnectionCallbacks connectionCallbacks;
    public final ConnectionFailedListener connectionFailedListener;

    public GmsClient(Context context, Looper looper, int id, ClientConfig settings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.id = id;
        this.settings = settings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** The service interface descriptor. */
    public abstract String getServiceDescriptor();

    /** The action that starts the service. */
    public abstract String getStartServiceAction();

    /** The service interface over a binder. */
    public abstract IInterface createServiceInterface(IBinder binder);

    /** The API features that the client needs. */
    public abstract Feature[] getApiFeatures();

    /** The lowest Play services version that the client works with. */
    public abstract int getMinApkVersion();

    /** Whether the service is found by dynamic lookup. */
    public abstract boolean getUseDynamicLookup();
}
