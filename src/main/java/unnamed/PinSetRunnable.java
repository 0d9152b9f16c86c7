/*
 * Completes PIN setup. It clears the indicator, cancels pending handler work, finishes the
 * activity with a success toast, opens the lock screen unless an existing PIN is being changed,
 * and then saves the new PIN while blanking the stored pattern.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;

public class PinSetRunnable implements Runnable {
    public final PinLockScreenActivity activity;
    public final Handler handler;

    public PinSetRunnable(PinLockScreenActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.activity.passcodeIndicator.clear();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        this.activity.finish();
        Toast.makeText(this.activity, "Successfully set pin!!", Toast.LENGTH_SHORT).show();
        this.activity.finish();
        if (!this.activity.isChangePin) {
            Intent intent = new Intent(this.activity, LockScreenActivity.class);
            this.activity.startActivity(intent);
            Logger4.logSetup(this.activity);
        }

        PreferenceHelper.putString(this.activity, "pin_password", this.activity.newPinBuffer.toString());
        PreferenceHelper.putString(this.activity, "pattern_password", "");

    }
}
