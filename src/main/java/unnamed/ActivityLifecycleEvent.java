/*
 * Lets one captured lifecycle call be delivered later to each callbacks object.
 */
package unnamed;

import android.app.Application;

/** An activity lifecycle call captured to be replayed to each registered callbacks object. */
public interface ActivityLifecycleEvent {
    void dispatch(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
