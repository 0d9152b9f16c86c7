/*
 * Turns keyframed shape data into an animated Path. For each frame, the start and end ShapeData
 * are blended into one reused ShapeData, which is then written into one reused Path. Callers get
 * that same Path object every time and must use it before the next call.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a shape between keyframes (lottie's ShapeData, point by point) as a Path. The same Path is returned each time. */
public class ShapeAnimator extends BaseKeyframeAnimation<ShapeData, Path> {
    /**
     * Reused on every frame, so no shape data is allocated per frame.
     */
    public final ShapeData tempShapeData = new ShapeData();
    public final Path tempPath = new Path();

    public ShapeAnimator(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData start = keyframe.startValue;
        ShapeData end = keyframe.endValue;
        // A keyframe without an end value holds its start shape; interpolating start with itself
        // yields the start for any progress.
        tempShapeData.interpolateBetween(start, end == null ? start : end, keyframeProgress);
        // Rewrites tempPath in place, so a Path returned earlier changes too.
        MiscUtils.getPathFromData(tempShapeData, tempPath);
        return tempPath;
    }
}
