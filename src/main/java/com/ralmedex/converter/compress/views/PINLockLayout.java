/*
 * Builds a PIN entry panel in code: a title, a dot indicator and a twelve-button keypad whose
 * listener reports each change back here. The listener redraws the dots through setLength and
 * passes a full-length PIN to action, which setListener creates. configure changes the prompt and
 * the expected length, and clears the keypad so that a new entry starts from nothing.
 */
package com.ralmedex.converter.compress.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmedex.converter.compress.R;

import unnamed.PinLockActionImpl;
import unnamed.PreferenceHelper;

/**
 * A PIN entry panel: a title, a row of dots showing how many digits are entered, and a PINLayout
 * keypad (digits 1-9, clear, 0, back). A complete PIN goes to the action; while mode is
 * MODE_WAIT or input is disabled, digits are ignored.
 */
public class PINLockLayout extends FrameLayout {

    /** What the panel does now; the title shows its prompt. */
    public enum PinLockMode {
        MODE_VERIFY("Enter PIN"),
        MODE_WAIT("Please wait");

        public final String title;

        PinLockMode(String title) {
            this.title = title;
        }
    }

    /** The row of dots; shown in red while a wrong PIN is reported. */
    public static class Indicator extends TextView {
        public Indicator(Context context) {
            super(context);
            setError(false);
        }

        /**
         * Only the colour changes here; the dots themselves are drawn by setLength.
         */
        public void setError(boolean error) {
            setTextColor(error ? Color.RED : Color.WHITE);
        }
    }

    /** Receives the PIN once maxLength digits are entered. */
    public interface PinLockAction {
        void onPinEntered(PINLockLayout layout, String pin);
    }

    public final TextView title;
    public final Indicator indicator;
    public final PINLayout keypad;
    public final PinLockListener listener;
    public PinLockAction action;
    public boolean inputEnabled = true;
    public PinLockMode mode = PinLockMode.MODE_VERIFY;

    public PINLockLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        // The title and buttons get fixed resource ids, so views built in code can still be found
        // with findViewById, as the clear and back lookups below do.
        title.setId(R.id.passcode_lock_title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setText(mode.title);
        column.addView(title);
        indicator = new Indicator(context);
        indicator.setTextSize(28);
        column.addView(indicator);
        keypad = new PINLayout(context);
        // Buttons are added in this array's order: 1 to 9, then clear, 0 and back. The clear and
        // back buttons are later found by id to set their symbols.
        int[] ids = {R.id.passcode_btn1, R.id.passcode_btn2, R.id.passcode_btn3, R.id.passcode_btn4,
                R.id.passcode_btn5, R.id.passcode_btn6, R.id.passcode_btn7, R.id.passcode_btn8,
                R.id.passcode_btn9, R.id.passcode_btn_clear, R.id.passcode_btn0, R.id.passcode_btn_back};
        for (int id : ids) {
            Button button = new Button(context);
            button.setId(id);
            keypad.addView(button);
        }
        keypad.setRandomized(false);
        ((Button) keypad.findViewById(R.id.passcode_btn_clear)).setText("\u232B");
        ((Button) keypad.findViewById(R.id.passcode_btn_back)).setText("\u2190");
        // Sizes are scaled by screen density. The keypad is 4 rows of 72 dp, that is 288 dp, which
        // is 576 pixels at density 2.0.
        column.addView(keypad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (4 * 72 * density)));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The PIN length is 4 until configure sets another, so setLength(0) first draws four empty
        // dots.
        listener = new PinLockListener(this, 4);
        keypad.setPadButtonListener(listener);
        setLength(0);
    }

    /** Verifies PINs of the given length from now on, starting from an empty entry. */
    public void configure(PinLockMode mode, int length) {
        this.mode = mode;
        title.setText(mode.title);
        // maxLength controls both how many dots setLength draws and at which length the listener
        // passes the PIN on.
        listener.maxLength = length;
        // Entry restarts from nothing, so a partial PIN typed under the old length cannot be
        // completed under the new one.
        keypad.clearInput(false);
        setLength(0);
    }

    /** A complete PIN is checked against the lock screen's passcode; a match or the back key goes to the handler. */
    public void setListener(PinLockActionImpl.LockHandler handler) {
        // The passcode is fetched here, when setListener runs, and handed to a new action that
        // replaces any earlier one.
        action = new PinLockActionImpl(PreferenceHelper.getPasscode(), handler);
    }

    /** Shows count filled dots followed by empty ones up to the PIN length. */
    public void setLength(int count) {
        // With maxLength 4 and count 2 the indicator shows two filled dots, then two empty ones. A
        // count above maxLength still draws only maxLength dots.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < listener.maxLength; i++) {
            dots.append(i < count ? '\u25CF' : '\u25CB');
        }
        indicator.setText(dots);
    }
}
