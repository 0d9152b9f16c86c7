/*
 * Takes a JSON reply with a "Link" field and stores that link on the conversion screen, then marks
 * the screen's progress as complete. A reply without a usable link goes to onError, which only
 * shows a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.ralmedex.converter.compress.activities.ConvertFileActivity;

import org.json.JSONObject;

/** Keeps the link of the converted file ({"Link": ...}) that save() then downloads. */
public class DownloadLinkListener {
    public final ConvertFileActivity activity;
    public final String token;

    public DownloadLinkListener(ConvertFileActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    public void onSuccess(JSONObject response) {
        // The "" default makes a missing key and an empty value take the same path. Either way the
        // screen keeps its earlier downloadUrl.
        String link = response.optString("Link", "");
        if (link.isEmpty()) {
            onError(null);
            return;
        }
        activity.downloadUrl = link;
        // The ring and the label are set to 100 only once a link is stored, so a failed reply
        // leaves them as they were.
        activity.circular_progress.setProgress(100);
        activity.txtPercentage.setText("100%");
    }

    public void onError(Exception e) {
        Toast.makeText(activity, "Converted file not available", Toast.LENGTH_SHORT).show();
    }
}
