/*
 * Writes the rating dialog's choices to a private preferences file: a flag that stops the dialog
 * from showing, and the time a later reminder was asked for.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

/** The rate-this-app dialog's stored answers, in the preferences file RatingDialog reads. */
public final class RatePreferences {
    private RatePreferences() {
    }

    /** After "rate" or "no": the dialog is not shown again. */
    public static void refuseShowing(Context context) {
        context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).edit().putBoolean("andialog_rate_is_agree_show_dialog", false).apply();
    }

    /** After "later": the reminder interval starts again from now. */
    public static void remindLater(Context context) {
        // Stores the current time in milliseconds; apply writes it asynchronously.
        context.getSharedPreferences("andialog_rate_pref_file", Context.MODE_PRIVATE).edit().putLong("andialog_rate_remind_interval", new Date().getTime()).apply();
    }
}
