/*
 * Holds a static helper for radar chart sector counts; it cannot be instantiated.
 */
package unnamed;

/** Counts for radar charts. */
public final class RadarChartUtil {

    private RadarChartUtil() {
    }

    /** Number of sectors a circle is cut into for count categories; at least one. */
    public static int sectorCount(int count) {
        // A zero or negative count gives one sector.
        return Math.max(count, 1);
    }
}
