/*
 * One static null check; passing a null point throws NullPointerException.
 */
package unnamed;

/** Helpers for the scene data points (SeriesDataPoint) of a chart. */
public class ViewUtils {

    /** A point is detached when it has no graphics to draw on. */
    public static boolean isDetached(SeriesDataPoint point) {
        return point.graphics == null;
    }
}
