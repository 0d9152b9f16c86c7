/*
 * Restarts PIN entry on the lock screen activity when the dialog button is pressed: it shows the
 * enter-new-PIN prompt, sets the indicator to level 0, replaces both the new and confirmation PIN
 * buffers with empty ones, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;

public class PinClearListener implements DialogInterface.OnClickListener {

    public final PinLockScreenActivity activity;

    public PinClearListener(PinLockScreenActivity pinLockScreenActivity) {
        this.activity = pinLockScreenActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.txtPattern.setText(R.string.enterNewPin);
        this.activity.passcodeIndicator.setIndicatorLevel(0);
        this.activity.newPinBuffer = new StringBuilder();
        this.activity.confirmPinBuffer = new StringBuilder();
        dialogInterface.dismiss();
    }
}
