/*
 * Collects a four-digit PIN from a keypad grid, shows its length on a dot indicator, and checks it
 * against the stored pin_password once the fourth digit arrives. enteredPin is the only input
 * state: keys append to it, delete trims its last digit, and a wrong full PIN empties it. The
 * change and system extras are read once in onCreate and decide where a correct PIN leads and what
 * back does.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;

import unnamed.PasscodeAdapter;
import unnamed.PreferenceHelper;

/**
 * PIN unlock screen, the PIN counterpart of SetPatterLockActivity. The stored "pin_password"
 * unlocks: with "change" it goes on to set a new PIN, from the lock service ("system") it returns
 * to the locked app, otherwise it opens the lock screen. A wrong PIN is cleared for another try.
 */
public class SetPinLockScreenActivity extends BaseActivity {
    public boolean fromSystem;
    public boolean change;
    public final StringBuilder enteredPin = new StringBuilder();
    public TextView txtPattern;
    public PasscodeIndicator passcodeIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock_screen);
        // Besides choosing unlock's branch, this flag makes back go to the home screen instead of
        // the previous activity.
        fromSystem = getIntent().getBooleanExtra("system", false);
        change = getIntent().getBooleanExtra("change", false);
        ((TextView) findViewById(R.id.txtScreenTitle)).setText("Pin Lock");
        txtPattern = findViewById(R.id.txtPattern);
        txtPattern.setText("Enter your PIN");
        passcodeIndicator = findViewById(R.id.passcodeIndicator);
        PasscodeView passcodeView = findViewById(R.id.passcodeView);
        passcodeView.setAdapter(new PasscodeAdapter(this));
        // Each tapped cell hands its adapter item, cast to String, to onKey.
        passcodeView.setOnItemClickListener((parent, view, position, id) -> onKey((String) parent.getItemAtPosition(position)));
        findViewById(R.id.btnDelete).setOnClickListener(v -> {
            // Delete on an empty entry does nothing.
            if (enteredPin.length() > 0) {
                enteredPin.setLength(enteredPin.length() - 1);
                passcodeIndicator.setIndicatorLevel(enteredPin.length());
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
    }

    public final void onKey(String key) {
        // Empty keys are ignored, and once four digits are held any further keys are dropped until
        // the entry is cleared.
        if (key.isEmpty() || enteredPin.length() >= 4) {
            return;
        }
        enteredPin.append(key);
        passcodeIndicator.setIndicatorLevel(enteredPin.length());
        if (enteredPin.length() < 4) {
            return;
        }
        // String.equals is false against null, so if getString returns null, no entry unlocks.
        if (enteredPin.toString().equals(PreferenceHelper.getString(this, "pin_password"))) {
            unlock();
        } else {
            enteredPin.setLength(0);
            txtPattern.setText("Wrong PIN, try again");
            // The buffer is already empty, but the indicator resets only 200 ms later, so the
            // fourth dot stays visible briefly.
            new Handler(Looper.getMainLooper()).postDelayed(passcodeIndicator::reset, 200);
        }
    }

    public final void unlock() {
        // change takes priority over fromSystem when both extras are set.
        if (change) {
            Intent intent = new Intent(this, PinLockScreenActivity.class);
            intent.putExtra("change", true);
            startActivity(intent);
            finish();
        } else if (fromSystem) {
            // Finishes this activity and every activity beneath it in the task that shares its
            // affinity, instead of opening another screen.
            finishAffinity();
        } else {
            startActivity(new Intent(this, LockScreenActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (fromSystem) {
            // A home intent with FLAG_ACTIVITY_NEW_TASK brings up the launcher before this task's
            // activities are finished.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
