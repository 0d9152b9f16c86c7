/*
 * Implemented by parsed shapes that create their drawing content for a layer in an animation.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

/** A parsed shape that makes the content drawing it in a layer. */
public interface ShapeContentFactory {
    Content createContent(LottieDrawable animationContext, DrawableContent layer);
}
