/*
 * Collects PIN digits on a passcode keypad into one of three buffers: old, new or confirm. The
 * stage flags choose which buffer delete edits. onCreate binds the views, reads the "change" extra
 * into isChangePin and sets the adapter and item-click listener on the keypad. Both of these are
 * built with this activity, so they can reach the buffers and flags. When the confirm buffer
 * already holds four or more digits, back press opens a dialog asking whether to re-enter the PIN,
 * and its buttons are handled by PinClearListener and PinCancelListener.
 */
package com.ralmedex.converter.compress.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;
import com.ralmedex.converter.compress.R;

import unnamed.PasscodeAdapter;
import unnamed.PasscodeClickListener;
import unnamed.Logger4;
import unnamed.PinCancelListener;
import unnamed.PinClearListener;

public class PinLockScreenActivity extends BaseActivity {
    /**
     * The three buffers keep separate entries, so a mistyped confirmation does not change the
     * first new PIN. Which buffer is live depends on isOldPinStage and isConfirmStage.
     */
    public StringBuilder oldPinBuffer = new StringBuilder();
    public StringBuilder confirmPinBuffer = new StringBuilder();
    public StringBuilder newPinBuffer = new StringBuilder();

    /**
     * Read once in onCreate from the "change" intent extra, which defaults to false when the extra
     * is absent.
     */
    public boolean isChangePin;
    public boolean isOldPinStage = false;
    public boolean isConfirmStage = false;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtPattern)
    public TextView txtPattern;
    @BindView(R.id.passcodeView)
    public PasscodeView passcodeView;
    @BindView(R.id.passcodeIndicator)
    public PasscodeIndicator passcodeIndicator;

    /**
     * Drops the last character when there is one. The indicator is lowered by one on every call,
     * whether or not a character was removed.
     */
    public final void deleteLastDigit(StringBuilder builder) {
        int length = builder.length();
        if (length > 0) {
            builder.delete(length - 1, length);
        }
        passcodeIndicator.setIndicatorLevel(passcodeIndicator.getIndicatorLevel() - 1);
    }

    @Override
    public void onBackPressed() {
        // Four digits is the point where the dialog appears instead of the normal back behaviour.
        // For example, three confirm digits just leave the screen, while four open the dialog.
        if (confirmPinBuffer.length() >= 4) {
            new AlertDialog.Builder(this, R.style.ThemeDialogCustom)
                    .setTitle("Confirm")
                    .setMessage("Want to re-enter new pin ?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", new PinClearListener(this))
                    .setNegativeButton("No", new PinCancelListener(this))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock_screen);
        // Binding must come before the text and adapter calls below, because the bound view fields
        // are null until then.
        ButterKnife.bind(this);
        isChangePin = getIntent().getBooleanExtra("change", false);
        txtScreenTitle.setText("Pin Lock");
        txtPattern.setText(getResources().getString(R.string.enterNewPin));
        PasscodeAdapter adapter = new PasscodeAdapter(this);
        passcodeView.setAdapter(adapter);
        // Digit presses reach the activity only through this listener, which holds the activity
        // and fills the buffers.
        passcodeView.setOnItemClickListener(new PasscodeClickListener(this));
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.onScreenExit(this);
    }

    @OnClick(R.id.btnDelete)
    public void delete() {
        // Remove the last digit from the buffer of the current entry stage
        deleteLastDigit(isOldPinStage ? oldPinBuffer : isConfirmStage ? confirmPinBuffer : newPinBuffer);
    }
}
