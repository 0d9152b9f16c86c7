/*
 * Handles the two outcomes of a feedback request for FeedbackActivity. Both first hide
 * activity.progressBar and enable btnFeedback again. Any JSON response counts as success and
 * finishes the activity. An error keeps the screen open, so the user can send the form again with
 * the re-enabled button.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralmedex.converter.compress.activities.setlock.FeedbackActivity;

import org.json.JSONObject;

/**
 * Ends a feedback submission: hides the progress, enables the button again and tells the user
 * whether the feedback went through; a sent form closes the screen.
 */
public class FeedbackResponseListener implements NetworkRequest.JsonObjectListener {
    public final FeedbackActivity activity;

    public FeedbackResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.progressBar.setVisibility(View.GONE);
        activity.btnFeedback.setEnabled(true);
        Toast.makeText(activity, "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(Exception error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.btnFeedback.setEnabled(true);
        Toast.makeText(activity, "Feedback could not be sent, try again!", Toast.LENGTH_SHORT).show();
    }
}
