package unnamed;

import android.app.Activity;

public final class ActivityDestroyedNotifier extends DynamiteLoader.LoaderTask {
   public final DynamiteLoader.LoaderOwner owner;
   public final Activity activity;

   public ActivityDestroyedNotifier(DynamiteLoader.LoaderOwner owner, Activity activity) {
      owner.loader.super(true);
      this.owner = owner;
      this.activity = activity;
   }

    @Override
    public final void execute() {
        // Requires owner.loader.service to be loaded already; this task has no null check. The
        // inherited enabled flag is passed through unchanged.
        MeasurementService service = owner.loader.service;
        Activity activity = this.activity;
        service.onActivityDestroyed(new DrawableObjectWrapper<>(activity), this.enabled);
    }
}
