package unnamed;

import android.app.Activity;

public final class ActivityDestroyedNotifier extends MeasurementProxy.Task {
   public final MeasurementProxy.ActivityCallbacks owner;
   public final Activity activity;

   public ActivityDestroyedNotifier(MeasurementProxy.ActivityCallbacks owner, Activity activity) {
      owner.outer.super(true);
      this.owner = owner;
      this.activity = activity;
   }

    @Override
    public final void execute() {
        // Requires owner.outer.service to be loaded already; this task has no null check. The
        // inherited enabled flag is passed through unchanged.
        MeasurementService service = owner.outer.service;
        service.onActivityDestroyed(new LocalObjectWrapper<>(this.activity), this.enabled);
    }
}
