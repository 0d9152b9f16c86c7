/*
 * Keeps one context and one dialog in static fields shared by all instances, and each construction
 * overwrites context with the new activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/** The rate-this-app dialog, built once for each activity that shows it. */
public final class DialogHolder {
    public static volatile DialogHolder instance;
    public static Context context;
    public static Dialog dialog;

    public DialogHolder(Activity activity) {
        context = activity;
    }
}
