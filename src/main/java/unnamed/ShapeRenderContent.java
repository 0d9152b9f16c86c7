/*
 * Keeps one reusable Path for a shape animation. The constructor registers the animation with the
 * layer and listens to it. Each value change marks the path stale and asks the drawable to redraw,
 * and getPath rebuilds the path lazily on the next call.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

/** The path of an animated free shape, in the even-odd fill rule; empty while hidden. It is rebuilt after the animation changes. */
public class ShapeRenderContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final Path path = new Path();
    private final String name;
    private final boolean hidden;
    private final LottieDrawable animationContext;
    private final BaseKeyframeAnimation<?, Path> shapeAnimation;
    private boolean isPathValid;

    public ShapeRenderContent(LottieDrawable animationContext, DrawableContent layer, ShapePath shape) {
        this.name = shape.name;
        this.hidden = shape.d;
        this.animationContext = animationContext;
        this.shapeAnimation = shape.c.createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.listeners.add(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        isPathValid = false;
        animationContext.invalidateSelf();
    }

    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();
        // A hidden shape yields the reset, empty path, which is then cached as valid.
        if (hidden) {
            isPathValid = true;
            return path;
        }
        Path shapePath = shapeAnimation.getValue();
        // With no value yet, the empty path is returned but left invalid, so the next call tries
        // again.
        if (shapePath == null) {
            return path;
        }
        path.set(shapePath);
        // This is set after copying because path.set also takes the source's fill type.
        path.setFillType(Path.FillType.EVEN_ODD);
        isPathValid = true;
        return path;
    }
}
