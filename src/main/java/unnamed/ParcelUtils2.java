package unnamed;

import android.app.Activity;

public class ParcelUtils2 {
    /** The transition of a screen just opened from activity: a cross-fade. */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Readies a workbook for an import its own readers do not serve (Numbers, CSV): open for edits, with the OOXML grid and limits. */
    public static void prepare(Workbook workbook) {
        workbook.checkEditable();
        workbook.state = 1;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
