/*
 * Connects the PIN panel's outcomes to the lock screen. A correct PIN hides the overlay through
 * LockListener, while the back key only hides the PIN layout and leaves the overlay in place.
 */
package unnamed;

import android.view.View;

/** The lock screen's PIN panel: the right PIN unlocks, the back key hides the panel again. */
public class PinLockListener implements PinLockActionImpl.LockHandler {
    public final ScreenLockManager manager;
    public final LockListener lock;

    public PinLockListener(ScreenLockManager manager, LockListener lock) {
        this.manager = manager;
        this.lock = lock;
    }

    @Override
    public void onUnlock() {
        lock.hideOverlay(false);
    }

    @Override
    public void onBack() {
        // GONE also frees the panel's layout space, unlike INVISIBLE.
        manager.pinLockLayout.setVisibility(View.GONE);
    }
}
