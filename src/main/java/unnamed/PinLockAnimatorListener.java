/*
 * Listens to an animation on the PIN lock layout and resets the lock screen when the animation
 * ends or is cancelled. It restores the title for the current mode, clears the indicator's error
 * state, sets the entered length back to zero and re-enables input. Start and repeat events do
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.TextView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.views.PINLockLayout;

public class PinLockAnimatorListener implements Animator.AnimatorListener {

    public final PINLockLayout layout;

    public PinLockAnimatorListener(PINLockLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // ignore
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finalizeAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        finalizeAnimation();
    }

    /**
     * Shared by end and cancel so that input becomes usable again even after an interrupted
     * animation.
     */
    private void finalizeAnimation() {
        // restore the title and the indicator, then accept input again
        ((TextView) layout.findViewById(R.id.passcode_lock_title)).setText(layout.mode.title);
        layout.indicator.setError(false);
        layout.setLength(0);
        layout.inputEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // ignore
    }
}
