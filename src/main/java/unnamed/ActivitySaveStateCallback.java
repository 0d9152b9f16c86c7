/*
 * Stores an activity and its saved-state bundle so that dispatch can deliver
 * onActivitySaveInstanceState with those same two values to whatever ActivityLifecycleCallbacks it
 * is given, as often as it is called.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivitySaveStateCallback implements ActivityLifecycleEvent
{
	public final Activity activity;

	public final Bundle savedState;

	public ActivitySaveStateCallback(Activity activity, Bundle savedState)
	{
		this.activity = activity;
		this.savedState = savedState;
	}

	@Override
	public final void dispatch(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
		activityLifecycleCallbacks.onActivitySaveInstanceState(activity, savedState);
	}
}
