/*
 * Stand-in for Play services' GmsClient (com.google.android.gms.common.internal.a), the base of a
 * client of a Play services service: it keeps what the client is built with and declares what each
 * client names (descriptor, start action, binder wrapping, features, version, lookup).
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import unnamed.ConnectionFailedListener;
import unnamed.fe;
import unnamed.g1;
import unnamed.ya;

public abstract class a {
    public final Context context;
    public final Looper looper;
    public final int id;
    public final g1 settings;
    public final fe connectionCallbacks;
    public final ConnectionFailedListener connectionFailedListener;

    public a(Context context, Looper looper, int id, g1 settings, fe connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.id = id;
        this.settings = settings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** The service interface descriptor. */
    public abstract String i();

    /** The action that starts the service. */
    public abstract String j();

    /** The service interface over a binder. */
    public abstract IInterface a(IBinder binder);

    /** The API features that the client needs. */
    public abstract ya[] d();

    /** The lowest Play services version that the client works with. */
    public abstract int f();

    /** Whether the service is found by dynamic lookup. */
    public abstract boolean k();
}
