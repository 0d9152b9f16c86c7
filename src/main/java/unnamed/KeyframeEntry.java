package unnamed;

import android.graphics.PointF;

/** A keyframe of a motion path, taken from a parsed point keyframe. */
public class KeyframeEntry extends Keyframe<PointF> {
    public KeyframeEntry(ParseContext context, Keyframe<PointF> keyframe) {
        super(context, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
    }
}
