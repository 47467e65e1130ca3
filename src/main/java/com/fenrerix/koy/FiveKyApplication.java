package com.fenrerix.koy;

import android.app.Application;

import unnamed.AppInitializer;
import unnamed.Features;
import unnamed.PushUtils2;

public class FiveKyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        Features.initialize(this);
        // Initializer failures are swallowed so startup still reaches the Firebase and messaging
        // setup below.
        try { AppInitializer.initialize(this); } catch (Exception ignored) {}
        PushUtils2.configureFirebase(this);
        PushUtils2.initializeMessaging(this);
    }
}
