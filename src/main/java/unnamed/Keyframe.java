package unnamed;

/**
 * A keyframe of an animated value; lottie's Keyframe does the work.
 */
public class Keyframe<T> extends com.airbnb.lottie.value.Keyframe<T> {

    /** A static keyframe holding value from start to end. */
    public Keyframe(T value) {
        super(value);
    }
}
