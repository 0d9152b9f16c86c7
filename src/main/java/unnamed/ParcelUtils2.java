package unnamed;

import android.app.Activity;

public class ParcelUtils2 {
    /** The transition of a screen just opened from activity: a cross-fade. */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
