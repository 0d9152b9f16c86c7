/*
 * Closes the dialog first, then finishes the VersionActivity it was built with, so the dialog is
 * not left showing over a finishing screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.VersionActivity;

/** The button of the "you have the latest version" dialog: closes the dialog and the version screen. */
public class VersionDialogOkListener implements DialogInterface.OnClickListener {
    public final VersionActivity activity;

    public VersionDialogOkListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
