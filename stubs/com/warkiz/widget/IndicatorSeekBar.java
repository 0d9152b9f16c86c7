// Stand-in for com.warkiz.widget.IndicatorSeekBar (a seek bar with a value bubble, from a library no
// registry serves to this build): the framework SeekBar (0..100) with the library's listener, whose
// obfuscated names the app uses: listener type a, callback a(seekBar, progress, progressFloat, fromUser).
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public interface a {
        void a(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUser);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setOnSeekChangeListener(a listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressFloat always equals the integer progress here, so it never carries a
                // fraction, unlike the library, which reports the exact float value.
                listener.a(IndicatorSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
