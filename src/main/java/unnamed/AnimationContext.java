package unnamed;

import com.airbnb.lottie.LottieDrawable;

/** The drawable an animation plays in; lottie's LottieDrawable does the work. */
public class AnimationContext extends LottieDrawable {
}
