/*
 * Concrete ActivityHelperBase bound to the given Activity, adding no behavior of its own.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHelperImpl extends ActivityHelperBase {
    public ActivityHelperImpl(Activity activity) {
        super(activity);
    }
}
