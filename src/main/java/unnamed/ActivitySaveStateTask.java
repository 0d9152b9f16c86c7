/*
 * A queued task that forwards an activity's save-state call to the service of the enclosing
 * MeasurementProxy, with the activity wrapped locally and the task's timestamp attached.
 */
package unnamed;

import android.app.Activity;

public final class ActivitySaveStateTask extends MeasurementProxy.Task {
    public final Activity activity;
    public final SaveStateReceiver saveStateCallback;

    public ActivitySaveStateTask(MeasurementProxy.ActivityCallbacks dispatcher, Activity activity, SaveStateReceiver saveStateCallback) {
        // Task is an inner class of MeasurementProxy, so its enclosing instance is named through
        // the dispatcher's outer proxy.
        dispatcher.outer.super(true);
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.saveStateCallback = saveStateCallback;
    }

    @Override
    public final void execute() {
        dispatcher.outer.service.onActivitySaveInstanceState(new LocalObjectWrapper<Activity>(activity), saveStateCallback, timestamp);
    }

    public final MeasurementProxy.ActivityCallbacks dispatcher;
}
