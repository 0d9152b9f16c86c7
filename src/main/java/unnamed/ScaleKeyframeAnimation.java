/*
 * Interpolates between a keyframe's start and end Scale. The result is written into one shared
 * Scale field instead of allocating a new one each frame.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a scale between keyframes, each side linearly. The same Scale is returned each time, so callers copy it to keep it. */
public class ScaleKeyframeAnimation extends BaseKeyframeAnimation<Scale, Scale> {
    public final Scale scale = new Scale();

    public ScaleKeyframeAnimation(List<Keyframe<Scale>> keyframes) {
        super(keyframes);
    }

    @Override
    public Scale getValue(Keyframe<Scale> keyframe, float progress) {
        Scale start = keyframe.startValue;
        Scale end = keyframe.endValue;
        // A keyframe missing either end cannot be interpolated, so this throws.
        if (start == null || end == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // Each axis is start plus progress times the difference. For example, start 1, end 3 and
        // progress 0.25 give 1.5.
        scale.set(start.getScaleX() + progress * (end.getScaleX() - start.getScaleX()),
                start.getScaleY() + progress * (end.getScaleY() - start.getScaleY()));
        return scale;
    }
}
