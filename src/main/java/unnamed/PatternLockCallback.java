/*
 * Receives the finished pattern from PatternLockView through the library's callback and compares
 * its text with the stored preference value. It returns 2 on a mismatch and 1 on a match.
 */
package unnamed;

import android.content.Intent;

import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPatterLockActivity;
import com.reginald.patternlockview.PatternLockView;

/**
 * A pattern drawn on the unlock screen: the stored "pattern_password" unlocks (into the lock screen
 * when opened from the app, or back to the locked app when the lock service opened it); any other
 * pattern is rejected.
 */
public class PatternLockCallback implements PatternLockView.b {
    public final SetPatterLockActivity activity;

    public PatternLockCallback(SetPatterLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public int a(PatternLockView.e pattern) {
        // On a mismatch the activity stays open and only the prompt text changes.
        if (!pattern.b.equals(PreferenceHelper.getString(activity, "pattern_password"))) {
            activity.txtPattern.setText("Wrong pattern, try again");
            return 2;
        }
        // When the lock service opened this screen, finishAffinity closes it together with the
        // activities below it in the task, and no lock-screen activity is started.
        if (activity.fromSystem) {
            activity.finishAffinity();
        } else {
            activity.startActivity(new Intent(activity, LockScreenActivity.class));
            activity.finish();
        }
        return 1;
    }
}
