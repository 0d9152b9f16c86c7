/*
 * Builds and caches the outline path of an animated rounded rectangle for a Lottie drawable. The
 * constructor registers the three animations with the layer and subscribes to their changes. Any
 * change marks the cached path stale and asks the drawable to redraw, and the next getPath
 * rebuilds the path from the current values. The same Path object is reset and refilled on every
 * rebuild, so a caller holding it sees it change.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

/**
 * The path of an animated rectangle: centred on the position, of the animated size, with corners
 * rounded by the corner radius (at most half the shorter side). It is rebuilt after any of the
 * animations changes.
 */
public class RectangleContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final String name;
    private final boolean hidden;
    private final LottieDrawable animationContext;
    private final BaseKeyframeAnimation<PointF, PointF> positionAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> sizeAnimation;
    private final BaseKeyframeAnimation<Float, Float> cornerRadiusAnimation;
    /**
     * False until the first build and again after every change; getPath sets it once the path is
     * rebuilt.
     */
    private boolean isPathValid;

    public RectangleContent(LottieDrawable animationContext, DrawableContent layer, RectangleShape shape) {
        this.name = shape.name;
        this.hidden = shape.hidden;
        this.animationContext = animationContext;
        this.positionAnimation = shape.position.createAnimation();
        this.sizeAnimation = shape.size.createAnimation();
        this.cornerRadiusAnimation = shape.cornerRadius;
        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(cornerRadiusAnimation);
        positionAnimation.listeners.add(this);
        sizeAnimation.listeners.add(this);
        cornerRadiusAnimation.listeners.add(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        // Only marks the path stale; the rebuild waits until the path is next requested.
        isPathValid = false;
        animationContext.invalidateSelf();
    }

    /** Clockwise from the middle of the right side; empty while hidden. */
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        // Reset before building so the previous outline is dropped; a hidden shape therefore
        // returns an empty path.
        path.reset();
        if (hidden) {
            isPathValid = true;
            return path;
        }
        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // Clamping the radius to half the shorter side keeps the corner arcs from overlapping. For
        // example, size 40 by 20 with radius 15 uses 10, so the short sides become full half
        // circles.
        float radius = Math.min(cornerRadiusAnimation.getValue(), Math.min(halfWidth, halfHeight));
        PointF position = positionAnimation.getValue();
        float left = position.x - halfWidth;
        float top = position.y - halfHeight;
        float right = position.x + halfWidth;
        float bottom = position.y + halfHeight;

        // Starts on the right edge just below the top-right corner and goes clockwise on screen,
        // where y grows downwards.
        path.moveTo(right, top + radius);
        path.lineTo(right, bottom - radius);
        // Each corner arc is drawn in a square of side 2r at that corner. arcTo with forceMoveTo
        // false joins the arc to the current point with a line; at radius 0 the arcs are skipped
        // and the corners stay square.
        if (radius > 0) {
            rect.set(right - 2 * radius, bottom - 2 * radius, right, bottom);
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(left + radius, bottom);
        if (radius > 0) {
            rect.set(left, bottom - 2 * radius, left + 2 * radius, bottom);
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(left, top + radius);
        if (radius > 0) {
            rect.set(left, top, left + 2 * radius, top + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(right - radius, top);
        if (radius > 0) {
            rect.set(right - 2 * radius, top, right, top + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        // Closing joins the last arc back to the starting point on the right edge.
        path.close();
        isPathValid = true;
        return path;
    }
}
