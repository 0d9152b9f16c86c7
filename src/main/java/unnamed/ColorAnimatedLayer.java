/*
 * Draws a stroke whose color is animated, with an optional animated color filter, before the base
 * stroke drawing. The color animation is created from the stroke spec, listened to by this layer
 * and handed to the owning layer. At draw time its current value is written into the paint before
 * the base class draws. Value callbacks can override the color or swap in a color-filter
 * animation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

public class ColorAnimatedLayer extends BaseStrokeLayer {
    public final String layerName;
    public final boolean hidden;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final DrawableContent layerOwner;

    public ColorAnimatedLayer(LottieDrawable lottieDrawable, DrawableContent baseLayer, StrokeSpec colorLayer) {
        super(lottieDrawable, baseLayer, colorLayer.lineCap.toPaint(), colorLayer.lineJoin.toPaint(), colorLayer.miterLimit,
                colorLayer.opacity, colorLayer.width, colorLayer.dashPattern, colorLayer.dashOffset);

        layerOwner = baseLayer;

        layerName = colorLayer.name;
        hidden = colorLayer.hidden;
        colorAnimation = colorLayer.color.createAnimation();
        // This layer listens for changes to the color animation, and the owning layer receives the
        // animation as well.
        colorAnimation.listeners.add(this);
        baseLayer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        Paint paint = this.paint;
        ColorKeyframeAnimation animation = (ColorKeyframeAnimation) colorAnimation;
        // The color is read from the current keyframe at the interpolated progress on every draw,
        // so it is never cached between frames.
        paint.setColor(animation.getIntValue(animation.getCurrentKeyframe(), animation.getInterpolatedProgress()));
        if (colorFilterAnimation != null) {
            this.paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        // The base class handles its own properties first. Properties are matched by identity
        // against the LottieProperty constants.
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((KeyframeValueHolder<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // Any previous filter animation is removed from the owner's list before it is
            // replaced, so old ones do not stay registered; a null callback just clears the
            // filter.
            if (colorFilterAnimation != null) {
                layerOwner.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new SimpleCallback<>((KeyframeValueHolder<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layerOwner.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return layerName;
    }
}
