package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * A keyframe of an animated value; lottie's Keyframe does the work.
 */
public class Keyframe<T> extends com.airbnb.lottie.value.Keyframe<T> {

    /** A static keyframe holding value from start to end. */
    public Keyframe(T value) {
        super(value);
    }

    /** From startValue at startFrame to endValue at endFrame (null for the last keyframe). */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
            float startFrame, Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
    }
}
