// Stand-in for com.monscanner.PolygonView (the corner editor of a scanner library no registry serves to this
// build): draws the four corners of a document outline over the picture, joined by lines, and lets the user
// drag each corner. Points are in pixels of the shown picture, which the view surrounds by its padding.
package com.monscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PolygonView extends View {
    /** Keys 0 to 3: top-left, top-right, bottom-left, bottom-right. */
    private SparseArray<PointF> points = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private PointF dragged;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0x3f, 0x51, 0xb5));
        paint.setStrokeWidth(radius / 4);
    }

    /**
     * Numbers the points by their quarter around their centre: 0 top-left, 1 top-right, 2 bottom-left,
     * 3 bottom-right; a point on a centre line, or two in one quarter, leave the quad invalid.
     */
    public SparseArray<PointF> toSparseArray(List<PointF> list) {
        PointF centre = new PointF();
        for (PointF p : list) {
            centre.x += p.x / list.size();
            centre.y += p.y / list.size();
        }
        SparseArray<PointF> ordered = new SparseArray<>();
        for (PointF p : list) {
            int index = -1;
            if (p.x < centre.x && p.y < centre.y) {
                index = 0;
            } else if (p.x > centre.x && p.y < centre.y) {
                index = 1;
            } else if (p.x < centre.x && p.y > centre.y) {
                index = 2;
            } else if (p.x > centre.x && p.y > centre.y) {
                index = 3;
            }
            ordered.put(index, p);
        }
        return ordered;
    }

    public void setPoints(SparseArray<PointF> ordered) {
        SparseArray<PointF> copy = new SparseArray<>();
        for (int i = 0; i < ordered.size(); i++) {
            copy.put(ordered.keyAt(i), new PointF(ordered.valueAt(i).x, ordered.valueAt(i).y));
        }
        points = copy;
        postInvalidate();
    }

    /** The corners as they stand now, numbered again (a drag may have moved one past another). */
    public SparseArray<PointF> getPoints() {
        List<PointF> list = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            list.add(new PointF(points.valueAt(i).x, points.valueAt(i).y));
        }
        return toSparseArray(list);
    }

    public boolean isValidQuad(SparseArray<PointF> ordered) {
        return ordered.size() == 4 && ordered.indexOfKey(-1) < 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() != 4) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int[][] edges = {{0, 1}, {1, 3}, {3, 2}, {2, 0}};
        for (int[] edge : edges) {
            PointF a = points.get(edge[0]);
            PointF b = points.get(edge[1]);
            if (a != null && b != null) {
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.valueAt(i).x, points.valueAt(i).y, radius, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getPaddingLeft();
        float y = event.getY() - getPaddingTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                float best = 3 * radius;
                for (int i = 0; i < points.size(); i++) {
                    PointF p = points.valueAt(i);
                    float distance = (float) Math.hypot(p.x - x, p.y - y);
                    if (distance < best) {
                        best = distance;
                        dragged = p;
                    }
                }
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // kept on the picture
                    dragged.x = Math.max(0, Math.min(x, getWidth() - getPaddingLeft() - getPaddingRight()));
                    dragged.y = Math.max(0, Math.min(y, getHeight() - getPaddingTop() - getPaddingBottom()));
                    invalidate();
                }
                return true;
            default:
                dragged = null;
                return true;
        }
    }
}
