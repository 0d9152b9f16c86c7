package unnamed;

/** Helpers for the scene data points (Canvas4) of a chart. */
public class ViewUtils {

    /** A point is detached when it has no graphics to draw on. */
    public static boolean isDetached(Canvas4 point) {
        return point.graphics == null;
    }
}
