// Stand-in for com.nirigo.mobile.view.passcode.PasscodeIndicator (the row of PIN dots from a library
// no registry serves to this build): four dots, the first "level" of them filled. reset() empties
// it after a wrong entry (with a short shake), clear() after a finished one.
package com.nirigo.mobile.view.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PasscodeIndicator extends View {
    private static final int LENGTH = 4;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public PasscodeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.rgb(0x15, 0x65, 0xC0));
        empty.setStyle(Paint.Style.STROKE);
        empty.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        empty.setColor(Color.rgb(0x75, 0x75, 0x75));
    }

    public int getIndicatorLevel() {
        return level;
    }

    public void setIndicatorLevel(int level) {
        this.level = Math.max(0, Math.min(level, LENGTH));
        invalidate();
    }

    public void reset() {
        animate().translationX(16).setDuration(80).withEndAction(() -> animate().translationX(0).setDuration(80));
        setIndicatorLevel(0);
    }

    public void clear() {
        setIndicatorLevel(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * LENGTH, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight();
        float start = (getWidth() - step * LENGTH) / 2;
        float radius = step / 4;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawCircle(start + step * i + step / 2, getHeight() / 2f, radius, i < level ? filled : empty);
        }
    }
}
