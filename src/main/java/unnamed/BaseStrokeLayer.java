/*
 * Strokes a set of paths. The constructor sets up the paint and registers every animation with the
 * layer and with this listener, so any change of value invalidates the drawable and leads to a
 * redraw. draw reads the current opacity, width and dash values, scales the width and dashes by
 * the matrix's scale, and draws each path mapped by the parent matrix. Subclasses add the paths
 * and set the paint's colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The stroke of a shape layer (lottie's BaseStrokeContent): strokes its paths in the layer's
 * matrix with the animated opacity, width and dash pattern, both scaled by the matrix; subclasses
 * set the colour.
 */
public abstract class BaseStrokeLayer implements Content, BaseKeyframeAnimation.AnimationListener {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The paths of the shapes this stroke draws, in the layer's coordinates. */
    public final List<Path> paths = new ArrayList<>();
    /**
     * Scratch path reused by draw, so each frame maps the paths without allocating new ones.
     */
    private final Path path = new Path();
    /**
     * Scratch buffer for the two points getScale maps.
     */
    private final float[] points = new float[4];
    private final LottieDrawable animationContext;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final FloatKeyframeAnimation widthAnimation;
    private final List<FloatKeyframeAnimation> dashPatternAnimations;
    private final float[] dashPatternValues;
    @Nullable private final FloatKeyframeAnimation dashPatternOffsetAnimation;

    public BaseStrokeLayer(LottieDrawable animationContext, DrawableContent layer, Paint.Cap cap, Paint.Join join,
                           float miterLimit, KeyframeAnimation<Integer, Integer> opacity, FloatKeyframeAnimation width,
                           List<FloatKeyframeAnimation> dashPattern, @Nullable FloatKeyframeAnimation offset) {
        this.animationContext = animationContext;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        opacityAnimation = opacity.createAnimation();
        widthAnimation = width;
        dashPatternAnimations = dashPattern;
        // One slot for each dash animation, filled again on every draw.
        dashPatternValues = new float[dashPattern.size()];
        dashPatternOffsetAnimation = offset;

        // Registering lets the layer advance these animations; adding the listener makes each
        // change call onValueChanged.
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(widthAnimation);
        opacityAnimation.listeners.add(this);
        widthAnimation.listeners.add(this);
        for (FloatKeyframeAnimation dash : dashPatternAnimations) {
            layer.addAnimation(dash);
            dash.listeners.add(this);
        }
        if (dashPatternOffsetAnimation != null) {
            layer.addAnimation(dashPatternOffsetAnimation);
            dashPatternOffsetAnimation.listeners.add(this);
        }
    }

    @Override
    public void onValueChanged() {
        animationContext.invalidateSelf();
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float scale = getScale(parentMatrix);
        // A matrix that collapses the diagonal to a point draws nothing.
        if (scale == 0) {
            return;
        }
        // Opacity is a percentage; parentAlpha is 0..255.
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        // For example, parentAlpha 255 with opacity 50 gives 127.5, truncated to 127; the clamp
        // keeps animated values outside 0 to 100 in range.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        // The width is scaled by the matrix, so 4 under a 2x scale strokes 8 pixels; a zero or
        // negative width skips drawing.
        paint.setStrokeWidth(widthAnimation.getValue() * scale);
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        applyDashPattern(scale);
        for (Path p : paths) {
            path.reset();
            // Each stored path is copied through the matrix into the scratch path, so the paths
            // list itself is never changed.
            path.addPath(p, parentMatrix);
            canvas.drawPath(path, paint);
        }
    }

    /** Dashes shorter than 1 and gaps shorter than 0.1 are widened to that, or they would draw nothing or a solid line. */
    private void applyDashPattern(float scale) {
        // With no dash animations the paint's path effect is left as it is.
        if (dashPatternAnimations.isEmpty()) {
            return;
        }
        for (int i = 0; i < dashPatternValues.length; i++) {
            float value = dashPatternAnimations.get(i).getValue();
            // Even slots are dashes and odd slots are gaps: for example, 0.5 and 0 become 1 and
            // 0.1 before they are multiplied by scale.
            if (i % 2 == 0) {
                value = Math.max(value, 1f);
            } else {
                value = Math.max(value, 0.1f);
            }
            dashPatternValues[i] = value * scale;
        }
        // The offset is scaled like the pattern, so the dashes keep their phase when the matrix
        // zooms.
        float offset = dashPatternOffsetAnimation == null ? 0f : dashPatternOffsetAnimation.getValue() * scale;
        paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
    }

    /** The length a unit diagonal gets under the matrix. */
    private float getScale(Matrix matrix) {
        // Each coordinate is sqrt(2)/2, so the point lies at distance 1 from the origin; the
        // identity maps that to length 1, and a uniform 2x scale to 2.
        float side = (float) (Math.sqrt(2) / 2);
        points[0] = 0;
        points[1] = 0;
        points[2] = side;
        points[3] = side;
        matrix.mapPoints(points);
        // Subtracting the mapped origin cancels translation, leaving only scale and rotation.
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        // Only opacity and stroke width take callbacks here; any other property is ignored, and
        // properties are compared by reference.
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((KeyframeValueHolder<Integer>) callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            widthAnimation.setValueCallback((KeyframeValueHolder<Float>) callback);
        }
    }
}
