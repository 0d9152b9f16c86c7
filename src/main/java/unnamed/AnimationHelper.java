/*
 * Offers a scale hook for a Lottie drawable, but the method body does nothing.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class AnimationHelper {

    public static void applyScale(LottieDrawable drawable, float targetScale) {
        // No-op.
    }
}
