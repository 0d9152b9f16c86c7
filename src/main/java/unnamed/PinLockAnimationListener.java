/*
 * Restores the PIN lock screen when its animation ends. The title text is reset from the layout's
 * current mode, the indicator's error state is cleared and input is enabled again.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.TextView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.views.PINLockLayout;

public class PinLockAnimationListener implements Animation.AnimationListener {

    public final PINLockLayout layout;

    public PinLockAnimationListener(PINLockLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TextView title = (TextView)this.layout.findViewById(R.id.passcode_lock_title);
        title.setText(this.layout.mode.title);
        this.layout.indicator.setError(false);
        this.layout.inputEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
