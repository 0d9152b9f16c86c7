/*
 * Records a gesture lock in two passes through onGesture. The first drawing is held in
 * firstGesture and the second is compared with it; on a match, the first drawing is written to the
 * gestures file under one fixed name. A mismatch clears firstGesture, so the next drawing starts
 * over.
 */
package com.ralmedex.converter.compress.activities;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.converter.compress.R;

import java.io.File;

/**
 * "Gesture Lock" of the Security tab: the user draws a gesture, then draws it again to confirm, and
 * it is saved (framework gesture library, file "gestures" in the app's files) as the gesture lock.
 */
public class GestureLockActivity extends BaseActivity {
    /** How closely the second drawing must match the first (a GestureLibrary prediction score). */
    public static final double MATCH_SCORE = 2.0;
    /**
     * The only entry name used; saving removes any earlier entry with this name first, so the file
     * keeps a single lock gesture.
     */
    public static final String GESTURE_NAME = "unlock";
    public Gesture firstGesture;
    public TextView txtPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        ((TextView) findViewById(R.id.txtScreenTitle)).setText("Gesture Lock");
        txtPattern = findViewById(R.id.txtPattern);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        GestureOverlayView overlay = findViewById(R.id.gestureView);
        overlay.addOnGesturePerformedListener((view, gesture) -> onGesture(gesture));
    }

    public final void onGesture(Gesture gesture) {
        if (firstGesture == null) {
            firstGesture = gesture;
            txtPattern.setText("Draw the gesture again to confirm");
            return;
        }
        // A throwaway library that holds only the first drawing and exists just to score the
        // second one; it is never loaded or saved.
        GestureLibrary check = GestureLibraries.fromFile(new File(getCacheDir(), "gesture_check"));
        check.addGesture(GESTURE_NAME, firstGesture);
        boolean same = false;
        for (Prediction prediction : check.recognize(gesture)) {
            // Any prediction that reaches MATCH_SCORE or higher counts as a match.
            same |= prediction.score >= MATCH_SCORE;
        }
        if (!same) {
            firstGesture = null;
            txtPattern.setText("The gestures differ. Draw your gesture");
            return;
        }
        GestureLibrary library = GestureLibraries.fromFile(new File(getFilesDir(), "gestures"));
        // Loaded first so that other entries already in the file survive the save.
        library.load();
        library.removeEntry(GESTURE_NAME);
        library.addGesture(GESTURE_NAME, firstGesture);
        Toast.makeText(this, library.save() ? "Gesture lock set" : getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
        // The screen closes whether or not the save succeeded; the toast says which.
        finish();
    }
}
