// Stand-in for com.reginald.patternlockview.PatternLockView (a 3x3 pattern lock from a library no
// registry serves to this build). The user drags across the nodes; on release the callback gets the
// pattern (library's obfuscated names: callback type b with a(e), pattern type e with the node list
// a and its text b) and answers 1 (accepted) or 2 (rejected), shown by the line colour for a second.
package com.reginald.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PatternLockView extends View {

    public interface b {
        int a(e pattern);
    }

    /**
     * A drawn pattern: the node indices (0..8, row by row) in drawing order, and as text, two
     * digits a node ("00030406" for nodes 0, 3, 4, 6), so four nodes make eight characters.
     */
    public static class e {
        public final List<Integer> a;
        public final String b;

        public e(List<Integer> nodes) {
            a = nodes;
            StringBuilder text = new StringBuilder();
            for (int node : nodes) {
                text.append(String.format(Locale.ROOT, "%02d", node));
            }
            b = text.toString();
        }
    }

    private final Paint node = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> drawn = new ArrayList<>();
    private float touchX, touchY;
    private boolean tracking;
    private b callback;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        node.setColor(Color.rgb(0x42, 0x42, 0x42));
        line.setStrokeWidth(6 * density);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setColor(Color.rgb(0x15, 0x65, 0xC0));
    }

    public void setCallBack(b callback) {
        this.callback = callback;
    }

    private float cx(int i) {
        return getWidth() * (1 + 2 * (i % 3)) / 6f;
    }

    private float cy(int i) {
        return getHeight() * (1 + 2 * (i / 3)) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawn.clear();
                line.setColor(Color.rgb(0x15, 0x65, 0xC0));
                tracking = true;
                break;
            case MotionEvent.ACTION_UP:
                tracking = false;
                if (!drawn.isEmpty() && callback != null) {
                    int result = callback.a(new e(new ArrayList<>(drawn)));
                    line.setColor(result == 2 ? Color.rgb(0xC6, 0x28, 0x28) : Color.rgb(0x2E, 0x7D, 0x32));
                }
                postDelayed(() -> {
                    drawn.clear();
                    invalidate();
                }, 1000);
                break;
        }
        if (tracking) {
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            for (int i = 0; i < 9; i++) {
                if (!drawn.contains(i) && Math.hypot(touchX - cx(i), touchY - cy(i)) < radius) {
                    drawn.add(i);
                }
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(cx(i), cy(i), radius, node);
        }
        for (int i = 1; i < drawn.size(); i++) {
            canvas.drawLine(cx(drawn.get(i - 1)), cy(drawn.get(i - 1)), cx(drawn.get(i)), cy(drawn.get(i)), line);
        }
        if (tracking && !drawn.isEmpty()) {
            int last = drawn.get(drawn.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, line);
        }
    }
}
