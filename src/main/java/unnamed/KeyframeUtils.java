/*
 * Sorts keyframes in place and links each to the next by frame and value.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

public class KeyframeUtils {
    /** Orders keyframes by start frame; each then ends where the next starts, and takes its start value as end value if it has none. */
    public static <T> void sort(List<Keyframe<T>> keyframes) {
        Collections.sort(keyframes, (a, b) -> Float.compare(a.startFrame, b.startFrame));
        // Stops one before the end, so the last keyframe keeps its own end; for example starts 10
        // and 0 sort to 0, 10, and the first then ends at 10.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<T> frame = keyframes.get(i);
            frame.endFrame = keyframes.get(i + 1).startFrame;
            if (frame.endValue == null) {
                frame.endValue = keyframes.get(i + 1).startValue;
            }
        }
    }
}
