/*
 * Task that reports an activity pause to the owner's outer service, passing the wrapped activity
 * and the task's own timestamp.
 */
package unnamed;

import android.app.Activity;

public final class ActivityPauseCallback extends MeasurementProxy.Task {
   public final Activity activity;
   public final MeasurementProxy.ActivityCallbacks owner;

   public ActivityPauseCallback(MeasurementProxy.ActivityCallbacks owner, Activity activity) {
      // A qualified superclass constructor call binds the task to the owner's outer instance.
      owner.outer.super(true);
      this.owner = owner;
      this.activity = activity;
   }

   @Override
   public final void execute() {
      this.owner.outer.service.onActivityPaused(new LocalObjectWrapper<>(this.activity), this.timestamp);
   }
}
