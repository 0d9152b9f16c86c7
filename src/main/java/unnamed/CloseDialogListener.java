/*
 * Dismisses the CompressFileActivity's progress dialog when clicked.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.CompressFileActivity;

/** The compress screen's dialog close button: dismisses its progress dialog. */
public class CloseDialogListener implements View.OnClickListener {
    public final CompressFileActivity activity;

    public CloseDialogListener(CompressFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field is read at click time, so this dismisses whatever dialog the activity holds at
        // that moment.
        activity.progressDialog.dismiss();
    }
}
