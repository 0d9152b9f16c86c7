/*
 * Implements the adapter's OnAppClickListener and adds no methods of its own; it keeps a final
 * reference to the activity it was given.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.ralmedex.converter.compress.adapter.ApplicationSecurityListAdapter;

/**
 * The app list's listener: it only carries the LockScreenActivity, which LockToggleListener
 * uses to ask for the permissions the lock needs.
 */
public class AppSelectListener implements ApplicationSecurityListAdapter.OnAppClickListener {
    public final LockScreenActivity activity;

    public AppSelectListener(LockScreenActivity activity) {
        this.activity = activity;
    }
}
