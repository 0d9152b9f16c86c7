/*
 * Only dismisses the activity's progressDialog; a running conversion is not touched, and a null
 * dialog throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.ConvertVideoFileActivity;

/** The video convert screen's dialog close button: dismisses its progress dialog. */
public class VideoDismissListener implements View.OnClickListener {
    public final ConvertVideoFileActivity activity;

    public VideoDismissListener(ConvertVideoFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.dismiss();
    }
}
