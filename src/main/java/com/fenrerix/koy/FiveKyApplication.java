/*
 * Runs process-wide setup at startup: Features first, then AppInitializer with any exception
 * swallowed, then Firebase configuration before messaging is initialized.
 */
package com.fenrerix.koy;

import android.app.Application;

import unnamed.AppInitializer;
import unnamed.Features;
import unnamed.MessagingSetup;

public class FiveKyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        Features.initialize(this);
        try { AppInitializer.initialize(this); } catch (Exception ignored) {}
        MessagingSetup.configureFirebase(this);
        MessagingSetup.initializeMessaging(this);
    }
}
