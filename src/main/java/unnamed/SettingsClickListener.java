/*
 * Handles a tap on the lock screen's settings shortcut. If a PIN is required and a passcode is
 * stored, it only shows the manager's PIN panel and leaves the overlay up. Otherwise it hides the
 * lock overlay and starts the settings activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.WallpaperActivity;

/**
 * The lock screen's settings shortcut: with the PIN asked for, it shows the PIN panel first; without,
 * it unlocks and opens the lock-screen settings.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final ScreenLockManager manager;
    public final LockListener lock;
    public final boolean pinRequired;

    public SettingsClickListener(ScreenLockManager manager, LockListener lock, boolean pinRequired) {
        this.manager = manager;
        this.lock = lock;
        this.pinRequired = pinRequired;
    }

    @Override
    public void onClick(View view) {
        // Both conditions must hold: if the PIN flag is set but no passcode is stored, the tap
        // falls through and unlocks directly.
        if (pinRequired && PreferenceHelper.getPasscode() != null) {
            manager.pinLockLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The overlay is hidden before the activity starts, so the settings screen is not opened
        // behind the lock screen.
        lock.hideOverlay(false);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
        manager.context.startActivity(new Intent(manager.context, WallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
