/*
 * Two-step pattern set-up for the lock screen activity. The first long-enough pattern is
 * remembered and the user is asked to draw it again. A matching second draw saves it as the
 * pattern password, clears the PIN password, and finishes the activity. Shared state lives on the
 * activity: the confirmed flag marks the second step, and pattern and confirmPattern hold the two
 * draws.
 */
package unnamed;

import android.os.Handler;
import android.widget.Toast;

import com.ralmedex.converter.compress.activities.PatterLockScreenActivity;
import com.reginald.patternlockview.PatternLockView;

public class PatternConfirmListener implements PatternLockView.b {
    public final PatterLockScreenActivity activity;

    public PatternConfirmListener(PatterLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override // com.reginald.patternlockview.PatternLockView.b
    public int a(PatternLockView.e pattern) {
        // Only patterns whose b string is longer than 7 characters advance. Shorter ones fall
        // through to the rejection path at the end.
        if (pattern.b.length() > 7) {
            // First step: store the draw, switch the prompt, and return 1.
            if (!this.activity.confirmed) {
                PatterLockScreenActivity screen = this.activity;
                screen.confirmed = true;
                screen.pattern = pattern.b;
                this.activity.txtPattern.setText("Confirm your pattern");
                this.activity.lockView.clearAnimation();
                return 1;
            }
            this.activity.confirmPattern = pattern.b;
            PatterLockScreenActivity screen = this.activity;
            // The second draw is compared against the first stored one.
            if (screen.pattern.equals(screen.confirmPattern)) {
                this.activity.confirmed = false;
                this.activity.lockView.clearAnimation();
                // Saving the pattern also writes an empty PIN password, so only the pattern
                // remains stored.
                PreferenceHelper.putString(this.activity, "pattern_password", this.activity.confirmPattern);
                PreferenceHelper.putString(this.activity, "pin_password", "");
                this.activity.finish();
                return 1;
            }
            // On a mismatch, confirmed stays true, so the next draw is again compared with the
            // same first pattern.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PatternConfirmListener.this.activity.lockView.clearAnimation();
                }
            }, 1000L);
            Toast.makeText(this.activity, "Not match!!", Toast.LENGTH_SHORT).show();
            return 2;
        }
        // The animation is cleared after one second for any short draw, in either step.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PatternConfirmListener.this.activity.lockView.clearAnimation();
            }
        }, 1000L);
        // The toast appears only in the first step. In the confirm step, short draws are rejected
        // silently, and both branches return 2.
        if (!this.activity.confirmed) {
            Toast.makeText(this.activity, "Minimum 4 dot draw!", Toast.LENGTH_SHORT).show();
            return 2;
        }
        return 2;
    }
}
