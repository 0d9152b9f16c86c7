/*
 * Holds the two corners of a shape's text rectangle. The four-int constructor builds the same two
 * IntPoints from left/top and right/bottom. Values are kept as given, so any guide reference is
 * not resolved here.
 */
package unnamed;

/**
 * The text rectangle of a preset shape in its geometry units (such as 21600 by 21600): its top-left
 * and bottom-right corners. A coordinate may be a guide reference (0x80000000 plus the guide index).
 */
public class PathBounds {
    public final IntPoint topLeft;
    public final IntPoint bottomRight;

    public PathBounds(IntPoint topLeft, IntPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public PathBounds(int left, int top, int right, int bottom) {
        this(new IntPoint(left, top), new IntPoint(right, bottom));
    }
}
