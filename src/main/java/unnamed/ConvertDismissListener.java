/*
 * Click listener that dismisses the progress dialog of the activity it was built with, reading the
 * dialog field at click time.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.ConvertImageFileActivity;

public class ConvertDismissListener implements View.OnClickListener {
    public final ConvertImageFileActivity activity;

    public ConvertDismissListener(ConvertImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.progressDialog.dismiss();
    }
}
