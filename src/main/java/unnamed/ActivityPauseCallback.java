package unnamed;

import android.app.Activity;

public final class ActivityPauseCallback extends LifecycleRelay.PendingCall {
   public final Activity activity;
   public final LifecycleRelay.ActivityCallbacks owner;

   public ActivityPauseCallback(LifecycleRelay.ActivityCallbacks owner, Activity activity) {
      owner.outer.super(true);
      this.owner = owner;
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.owner.outer.service.onActivityPaused(new DrawableObjectWrapper<>(this.activity), this.timestamp);
   }
}
