/*
 * Lock-screen root view inflated from a layout. It consumes every touch and treats an upward swipe
 * longer than a quarter of its height as the unlock gesture. When the PIN frame is visible, that
 * swipe reveals the frame's first child instead of calling the listener's hideOverlay.
 */
package com.ralmedex.converter.compress.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralmedex.converter.compress.R;

import unnamed.LockListener;

/**
 * The lock screen: wallpaper, settings and PIN shortcuts, and the frame that holds the PIN panel. A
 * swipe up unlocks, or shows the PIN panel when the lock screen asks for the PIN.
 */
public class ServiceLayout extends FrameLayout {
    public LockListener listener;
    private float downY;

    public ServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ServiceLayout create(Context context) {
        return (ServiceLayout) LayoutInflater.from(context).inflate(R.layout.layout_lock_screen, null);
    }

    public void setListener(LockListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > getHeight() / 4f) {
            ViewGroup pinFrame = findViewById(R.id.frame_lock);
            if (pinFrame.getVisibility() == View.VISIBLE) {
                pinFrame.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                listener.hideOverlay(false);
            }
        }
        // Returning true claims the gesture from its down event, so the matching up event is
        // delivered here as well.
        return true;
    }
}
