/*
 * Closes the dialog when its button is pressed and changes nothing on the activity, so whatever
 * the PIN screen held before stays as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.PinLockScreenActivity;

/** "No" in the PIN screen's "re-enter new pin?" dialog: keeps the digits entered so far. */
public class PinCancelListener implements DialogInterface.OnClickListener {
    public final PinLockScreenActivity activity;

    public PinCancelListener(PinLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
