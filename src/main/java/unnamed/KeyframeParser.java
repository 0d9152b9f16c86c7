/*
 * Reads one keyframe: animated input goes through PagedListLoader.readFrame, otherwise the current
 * value is read with scale into a fixed keyframe.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

/** One keyframe of an animated property: a timed frame object when animated, else a bare value. */
public class KeyframeParser {
    public static <T> Keyframe<T> parse(AnimationJsonReader reader, ParseContext context, float scale, ValueFunction<T> values, boolean animated) {
        return animated ? PagedListLoader.readFrame(reader, context, scale, values) : new Keyframe<>(values.evaluate(reader, scale));
    }
}
