/*
 * Answers the "Move in" dialog by calling the activity's static move of its selected files into
 * the vault. Neither dialog nor which is read, so any button wired to this listener triggers the
 * move.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.setlock.FileChildListActivity;

/** The OK button of the files' "Move in" dialog: moves the selected files into the vault. */
public class FileLockClickListener implements DialogInterface.OnClickListener {
    public final FileChildListActivity activity;

    public FileLockClickListener(FileChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileChildListActivity.moveSelectedToVault(activity);
    }
}
