/*
 * Handles a completed PIN entry. An exact match with the stored passcode unlocks. Any other entry
 * turns input off, shows an error title and a red indicator, clears the keypad and starts a shake
 * animation. Input is turned back on only by the listener attached to that animation.
 */
package unnamed;

import android.animation.ObjectAnimator;

import com.ralmedex.converter.compress.views.PINLockLayout;

/**
 * Checks an entered PIN against the stored passcode: a match unlocks through the handler; a
 * mismatch shakes the red indicator with input off, and PinLockAnimatorListener then resets the
 * panel for another try. The keypad's back button also goes to the handler.
 */
public class PinLockActionImpl implements PINLockLayout.PinLockAction {

    public interface LockHandler {
        void onUnlock();

        void onBack();
    }

    public final String passcode;
    public final LockHandler handler;

    public PinLockActionImpl(String passcode, LockHandler handler) {
        this.passcode = passcode;
        this.handler = handler;
    }

    @Override
    public void onPinEntered(PINLockLayout layout, String pin) {
        // String.equals compares exactly, so "0123" and "123" differ.
        if (pin.equals(passcode)) {
            handler.onUnlock();
        } else {
            // Turned off first so that no digits are taken while the shake plays.
            layout.inputEnabled = false;
            layout.title.setText("Wrong PIN");
            layout.indicator.setError(true);
            layout.keypad.clearInput(false);
            // Moves the indicator sideways in shrinking swings over 500 ms and ends back at 0.
            ObjectAnimator shake = ObjectAnimator.ofFloat(layout.indicator, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
            shake.setDuration(500);
            shake.addListener(new PinLockAnimatorListener(layout));
            shake.start();
        }
    }
}
