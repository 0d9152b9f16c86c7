package unnamed;

import com.ralmedex.converter.compress.views.PINLockLayout;

/**
 * Checks an entered PIN against the stored passcode: a match unlocks through the handler, a
 * mismatch clears the entry for another try. The keypad's back button also goes to the handler.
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
        if (pin.equals(passcode)) {
            handler.onUnlock();
        } else {
            layout.title.setText("Wrong PIN, try again");
            layout.keypad.clearInput(false);
            layout.setLength(0);
        }
    }
}
