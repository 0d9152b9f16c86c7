/*
 * Holds a list of shape-data keyframes and, when asked, wraps them in a ShapeAnimator that turns
 * them into Path values.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.Path;

import java.util.List;

public class AnimatableShape extends BaseAnimation<ShapeData, Path>{

    public AnimatableShape(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeAnimator(keyframes);
    }
}
