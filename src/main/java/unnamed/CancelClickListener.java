/*
 * Handles a dialog button click by dismissing that dialog and doing nothing else, whatever button
 * index is passed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The CANCEL button of a vault "Move in" dialog: closes the dialog and leaves all as it was. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
