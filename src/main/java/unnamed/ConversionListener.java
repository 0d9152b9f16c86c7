/*
 * Updates the conversion screen's progress ring and label. On success it asks the activity for the
 * download link with the returned token; on failure it closes the progress dialog and shows a
 * short toast.
 */
package unnamed;

import android.widget.Toast;

import com.ralmedex.converter.compress.activities.ConvertFileActivity;

import org.json.JSONObject;

/**
 * Upload progress and result of the conversion. The server answers {"Token": ...}; the token then
 * asks for the converted file's download link.
 */
public class ConversionListener {
    public final ConvertFileActivity activity;

    public ConversionListener(ConvertFileActivity activity) {
        this.activity = activity;
    }

    public void onProgress(int percent) {
        activity.circular_progress.setProgress(percent);
        // For 42 the label reads "42%".
        activity.txtPercentage.setText(percent + "%");
    }

    public void onSuccess(JSONObject response) {
        String token = response.optString("Token", "");
        // A missing or empty Token is handled as a failure, with no exception passed.
        if (token.isEmpty()) {
            onError(null);
            return;
        }
        ConvertFileActivity.requestDownloadLink(activity, token);
    }

    public void onError(Exception e) {
        activity.progressDialog.dismiss();
        // The exception is not shown, so every failure gives the same message.
        Toast.makeText(activity, "Conversion failed", Toast.LENGTH_SHORT).show();
    }
}
