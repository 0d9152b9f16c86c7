package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.LockMediaActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public final LockMediaActivity activity;

    public DismissListener(LockMediaActivity lockMediaActivity) {
        activity = lockMediaActivity;
    }

    /**
     * Only dismisses the dialog, whichever button was pressed.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
