/*
 * Dialog click handler that calls the activity's static moveSelectedToVault for the stored
 * activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralmedex.converter.compress.activities.setlock.AudioChildListActivity;

public class SetLockClickListener implements DialogInterface.OnClickListener {

    public final AudioChildListActivity activity;

    public SetLockClickListener(AudioChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Neither the dialog nor the button id affects what happens.
        AudioChildListActivity.moveSelectedToVault(activity);
    }
}
