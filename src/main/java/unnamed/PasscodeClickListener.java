/*
 * Handles taps in two roles. Built with a ScreenLockManager, it only reveals the PIN panel; built
 * with the activity, it routes pad digits into the activity's new-PIN or confirm buffers. The
 * stage is worked out again from the new-PIN buffer length on every tap. Finishing a four-digit
 * entry posts delayed work on the main looper that switches the prompt, sets the PIN or clears the
 * attempt.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;

/**
 * On the lock screen, the passcode shortcut: it shows the PIN panel.
 * A key of the PIN pad on the set-PIN screen. The first four digits are the new PIN; then the prompt
 * asks to confirm it, and four more digits either set it (PinSetRunnable) or, when they differ,
 * are cleared for another try (PinClearRunnable).
 */
public class PasscodeClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int PIN_LENGTH = 4;
    public final PinLockScreenActivity activity;
    public final ScreenLockManager manager;

    /**
     * This instance leaves manager null, so it serves only as the pad's item listener; onClick
     * needs the other constructor.
     */
    public PasscodeClickListener(PinLockScreenActivity activity) {
        this.activity = activity;
        this.manager = null;
    }

    public PasscodeClickListener(ScreenLockManager manager) {
        this.activity = null;
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.pinLockLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = (String) parent.getItemAtPosition(position);
        if (key.isEmpty()) {
            return;
        }
        // The confirm stage begins once the new PIN holds four digits; for example, after "1234"
        // the fifth tap goes to confirmPinBuffer.
        activity.isConfirmStage = activity.newPinBuffer.length() >= PIN_LENGTH;
        StringBuilder buffer = activity.isConfirmStage ? activity.confirmPinBuffer : activity.newPinBuffer;
        // A full buffer ignores further taps, such as taps that arrive while a delayed runnable is
        // still pending.
        if (buffer.length() >= PIN_LENGTH) {
            return;
        }
        buffer.append(key);
        activity.passcodeIndicator.setIndicatorLevel(buffer.length());
        if (buffer.length() < PIN_LENGTH) {
            return;
        }
        // The 200 ms delays let the indicator show the fourth digit before the prompt changes or
        // the entry is acted on.
        Handler handler = new Handler(Looper.getMainLooper());
        if (!activity.isConfirmStage) {
            activity.isConfirmStage = true;
            handler.postDelayed(() -> {
                activity.passcodeIndicator.clear();
                activity.txtPattern.setText(R.string.confirmPin);
            }, 200);
        } else if (activity.confirmPinBuffer.toString().equals(activity.newPinBuffer.toString())) {
            handler.postDelayed(new PinSetRunnable(activity, handler), 200);
        } else {
            // The confirm buffer is emptied here, before the delayed PinClearRunnable runs.
            activity.confirmPinBuffer.setLength(0);
            Toast.makeText(activity, "PIN does not match", Toast.LENGTH_SHORT).show();
            handler.postDelayed(new PinClearRunnable(activity, handler), 200);
        }
    }
}
