/*
 * Registers the Application as an observer of the process lifecycle as soon as it is created, so
 * lifecycle events for the app as a whole, not for single activities, reach this object.
 */
package com.ralmedex.converter.compress.app;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The app's Application. It observes the process lifecycle; ConverterApplication_LifecycleAdapter
 * calls appInPauseState() when the app goes to the background (ON_PAUSE).
 */
public class ConverterApplication extends Application implements LifecycleObserver {

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Called when the whole app goes to the background; nothing in the app acts on it. */
    public void appInPauseState() {
    }
}
