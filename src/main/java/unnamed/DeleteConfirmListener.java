/*
 * On the dialog's click, deletes the file at the path of each selected position. It then clears
 * the selection held by both the activity and its adapter, and reloads the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.LockMediaActivity;

import java.io.File;

/** Deletes the selected vault files for good, then lists the vault again. */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final LockMediaActivity activity;

    public DeleteConfirmListener(LockMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int position : activity.selectedPositions) {
            // Positions index filePaths as it stands before the reload, so every deletion must
            // finish before loadMediaList rebuilds the list.
            new File(activity.filePaths.get(position)).delete();
        }
        activity.selectedPositions.clear();
        activity.adapter.selectedPositions.clear();
        activity.loadMediaList();
    }
}
