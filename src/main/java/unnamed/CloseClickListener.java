/*
 * On click, dismisses one dialog: the DialogFragment given, or else the progress dialog of the
 * ConvertFileActivity given.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ralmedex.converter.compress.activities.ConvertFileActivity;

/** A close button: closes the preview dialog, or the conversion screen's progress dialog. */
public class CloseClickListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final ConvertFileActivity activity;

    public CloseClickListener(DialogFragment dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    public CloseClickListener(ConvertFileActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each constructor sets exactly one target, so a null dialog means the activity
        // constructor was used.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // The progress dialog is read at click time, not at construction.
            activity.progressDialog.dismiss();
        }
    }
}
