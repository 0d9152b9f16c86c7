/*
 * Holds the intent, the activity and the request code in final public fields fixed at
 * construction; this class adds nothing but storage to ActivityIntentClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** A dialog button that starts intent from activity for a result under requestCode, then dismisses the dialog. */
public class IntentLaunchInfo extends ActivityIntentClickListener {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public IntentLaunchInfo(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
