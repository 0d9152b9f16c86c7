/*
 * Dialog click handler that dismisses the dialog whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.VersionActivity;

public class VersionDialogDismissListener  implements DialogInterface.OnClickListener {

    /**
     * The activity is stored, but onClick never reads it.
     */
    public final VersionActivity activity;

    public VersionDialogDismissListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
