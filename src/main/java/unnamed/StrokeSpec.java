/*
 * Describes a stroke as animated colour, opacity, width and dash properties plus fixed cap, join
 * and miter limit; the nested enums turn the cap and join into Android Paint values.
 */
package unnamed;

import android.graphics.Paint;

import androidx.annotation.Nullable;

import java.util.List;

/** A parsed stroke of a shape layer (lottie's ShapeStroke): colour, opacity, width, dashes, cap and join. */
public class StrokeSpec {
    public enum LineCap {
        BUTT, ROUND, UNKNOWN;

        public Paint.Cap toPaint() {
            switch (this) {
                case BUTT:
                    return Paint.Cap.BUTT;
                case ROUND:
                    return Paint.Cap.ROUND;
                default:
                    // UNKNOWN falls to this branch, so it is drawn with square ends.
                    return Paint.Cap.SQUARE;
            }
        }
    }

    public enum LineJoin {
        MITER, ROUND, BEVEL;

        public Paint.Join toPaint() {
            switch (this) {
                case BEVEL:
                    return Paint.Join.BEVEL;
                case MITER:
                    return Paint.Join.MITER;
                default:
                    // Only ROUND reaches this branch, since the other two joins are listed.
                    return Paint.Join.ROUND;
            }
        }
    }

    public String name;
    public KeyframeAnimation<Integer, Integer> color;
    public KeyframeAnimation<Integer, Integer> opacity;
    public FloatKeyframeAnimation width;
    public List<FloatKeyframeAnimation> dashPattern;
    /**
     * Null is allowed here, so any code reading it must expect null.
     */
    @Nullable public FloatKeyframeAnimation dashOffset;
    public LineCap lineCap;
    public LineJoin lineJoin;
    public float miterLimit;
    public boolean hidden;
}
