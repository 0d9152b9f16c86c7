/*
 * A MeasurementProxy task that, once executed, reports an activity's screen name and class to the
 * proxy's service, together with the timestamp the task inherits.
 */
package unnamed;

import android.app.Activity;

public final class ActivityScreenCallback extends MeasurementProxy.Task {
    public final MeasurementProxy owner;
    public final Activity activity;
    public final String screenClass;
    public final String screenName;

    public ActivityScreenCallback(MeasurementProxy owner, Activity activity, String screenName, String screenClass) {
        // The qualified superclass call is needed because Task is an inner class of
        // MeasurementProxy and must have an enclosing instance.
        owner.super(true);
        this.owner = owner;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void execute() {
        this.owner.service.setCurrentScreen(new LocalObjectWrapper<>(this.activity), this.screenName, this.screenClass, this.timestamp);
    }
}
