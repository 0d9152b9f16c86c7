/*
 * Holds the parsed description of an animated star or polygon. It keeps a name, a kind, and
 * keyframe animations for the point count, centre, rotation, and the radii and roundness of the
 * inner and outer points, plus a hidden flag. All fields are final and set only by the one
 * constructor, so the references never change after construction.
 */
package unnamed;

import android.graphics.PointF;

/** A parsed animated star or polygon: point count, position, rotation and the radii and roundness of its inner and outer points. */
public class PolystarShape {
    public enum Kind {
        STAR(1), POLYGON(2);

        /**
         * The fixed numeric code of each kind: 1 for STAR and 2 for POLYGON.
         */
        public final int code;

        Kind(int code) {
            this.code = code;
        }
    }

    public final String name;
    public final Kind type;
    public final FloatKeyframeAnimation points;
    public final KeyframeAnimation<PointF, PointF> position;
    public final FloatKeyframeAnimation rotation;
    public final FloatKeyframeAnimation innerRadius;
    public final FloatKeyframeAnimation outerRadius;
    public final FloatKeyframeAnimation innerRoundedness;
    public final FloatKeyframeAnimation outerRoundedness;
    public final boolean hidden;

    public PolystarShape(String name, Kind type, FloatKeyframeAnimation points, KeyframeAnimation<PointF, PointF> position,
            FloatKeyframeAnimation rotation, FloatKeyframeAnimation innerRadius, FloatKeyframeAnimation outerRadius,
            FloatKeyframeAnimation innerRoundedness, FloatKeyframeAnimation outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }
}
