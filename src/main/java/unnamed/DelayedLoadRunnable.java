/*
 * A Runnable that calls the static LockScreenActivity.loadInstalledApps with the activity it
 * holds, so the load can be posted to run later.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.LockScreenActivity;

/**
 * Loads the installed-app list of a LockScreenActivity once the delay has passed.
 */
public class DelayedLoadRunnable implements Runnable {
    public final LockScreenActivity activity;

    public DelayedLoadRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LockScreenActivity.loadInstalledApps(activity);
    }
}
