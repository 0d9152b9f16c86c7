// Stand-in for the ads SDK's event reporting: lets the code compile and run; logs and sends nothing.
package unnamed;

import android.app.Activity;

import java.util.Map;

public final class Analytics {
    public static void logDialogEvent(Activity activity, ActionInfo action, TokenSource source, ApiSource tracker, String id,
                                      String event, Map<String, String> params) {
    }
}
