/*
 * Handles the feedback form's submit tap: it checks the name and email fields, then checks for an
 * active network connection. If both pass, it builds a JSON body from the form fields and queues
 * it as a high-priority request. The request's JSON-object reply goes to a
 * FeedbackResponseListener bound to the same activity. All form state is read from public fields
 * of the FeedbackActivity passed in at construction.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.FeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is tied to a single FeedbackActivity, whose views it reads and updates on each tap.
 */
public class FeedbackClickListener implements View.OnClickListener {

    public final FeedbackActivity feedbackActivity;

    @Override
    public void onClick(View view) {
        // Becomes true only when the name is non-blank and the email passes the address pattern;
        // every other path shows exactly one toast and sends nothing.
        boolean vaild=false;
        // Checks run in order, so a blank name is reported before any email problem; blank means
        // empty after trimming, so "   " counts as missing.
        if(feedbackActivity.edtName.getText().toString().trim().isEmpty()){
            Toast.makeText(feedbackActivity,"Enter your name!",Toast.LENGTH_SHORT).show();
        }else if(feedbackActivity.edtEmail.getText().toString().trim().isEmpty()){
            Toast.makeText(feedbackActivity,"Enter your email!",Toast.LENGTH_SHORT).show();
        }else {
            String email = feedbackActivity.edtEmail.getText().toString().trim();
            // Text with no @, such as "john", fails the pattern and gets the "valid email" toast
            // rather than the "enter email" one.
            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                vaild = true;
            } else {
                Toast.makeText(feedbackActivity, "Enter valid email!", Toast.LENGTH_SHORT).show();
            }
        }


        if(vaild){
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) feedbackActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network, as in airplane mode, is treated as offline instead of being
            // dereferenced.
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if(isConnected){
                // The spinner is shown and the button disabled before queuing, so repeated taps
                // cannot send duplicate requests while this one is pending.
                feedbackActivity.progressBar.setVisibility(View.VISIBLE);
                feedbackActivity.btnFeedback.setEnabled(false);

                String url = WebHost.url(feedbackActivity, "https://feedback.example/moreApp/appFeedback.php");

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("packageName", "com.example.converter.compress");
                    jsonObject.put("appName",feedbackActivity.getResources().getString(R.string.app_name));
                    // Name and email are sent untrimmed; trimming above applies only to
                    // validation.
                    jsonObject.put("name",feedbackActivity.edtName.getText().toString());
                    jsonObject.put("emailId",feedbackActivity.edtEmail.getText().toString());
                    // The float rating is sent as text, for example 4.5 becomes "4.5".
                    jsonObject.put("rate",String.valueOf(feedbackActivity.scaleRatingBar.getRating()));
                    jsonObject.put("suggestion", feedbackActivity.edtSuggestion.getText().toString());
                    jsonObject.put("versionCode",String.valueOf(feedbackActivity.versionCode));


                } catch (JSONException e) {
                    // On a JSON error the body is still sent, holding only the fields put before
                    // the failure.
                    e.printStackTrace();
                }
                jsonObject.toString();

                NetworkRequest.Builder builder
                        = new NetworkRequest.Builder<>(url);

                builder.body = jsonObject.toString();
                builder.tag = "test";
                builder.priority = Priority.HIGH;
                NetworkRequest request = new NetworkRequest<>(builder);

                FeedbackResponseListener feedbackResponseListener=new FeedbackResponseListener(feedbackActivity);
                // Declares that the reply is parsed as a JSON object, which is why the listener is
                // set on the object-listener slot.
                request.responseType = ResponseType.JSON_OBJECT;
                request.jsonObjectListener = feedbackResponseListener;
                // queue the feedback request; the response is handled by the listener
                RequestQueue.getInstance().addRequest(request);
            }else {
                Toast.makeText(feedbackActivity,"Check your internet connection!",Toast.LENGTH_SHORT).show();
            }
        }

    }
    public FeedbackClickListener(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }
}
