/*
 * Resets the PIN lock screen to its confirm step: it shows the confirm-PIN prompt, resets the
 * passcode indicator and drops the handler's pending work.
 */
package unnamed;

import android.os.Handler;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;

public class PinClearRunnable implements Runnable {
    public final Handler handler;
    public final PinLockScreenActivity activity;

    public PinClearRunnable(PinLockScreenActivity pinLockScreenActivity, Handler handler) {
        activity = pinLockScreenActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.txtPattern.setText(activity.getResources().getString(R.string.confirmPin));
        activity.passcodeIndicator.reset();
        // Passing null removes every pending callback and message on this handler, including any
        // later posting of this runnable.
        handler.removeCallbacksAndMessages(null);
    }
}
