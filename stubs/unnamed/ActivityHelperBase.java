// Stand-in for the ads SDK's ad-overlay activity helper: lets the code compile and run; shows nothing.
package unnamed;

import android.app.Activity;

public abstract class ActivityHelperBase {
    public final Activity activity;

    public ActivityHelperBase(Activity activity) {
        this.activity = activity;
    }

    public void onDismissed() {
    }
}
