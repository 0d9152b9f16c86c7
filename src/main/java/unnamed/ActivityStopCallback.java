/*
 * Stores an activity so that dispatch can deliver onActivityStopped for it to any
 * ActivityLifecycleCallbacks it is given, as often as it is called.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityStopCallback implements ActivityLifecycleEvent
{
	public final Activity activity;

	public ActivityStopCallback(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void dispatch(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
		activityLifecycleCallbacks.onActivityStopped(activity);
	}
}
