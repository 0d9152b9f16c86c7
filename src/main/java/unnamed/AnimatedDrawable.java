package unnamed;

import com.airbnb.lottie.LottieDrawable;

/** The animation drawable: lottie's. */
public class AnimatedDrawable extends LottieDrawable {
}
