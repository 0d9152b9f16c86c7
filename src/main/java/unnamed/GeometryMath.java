/*
 * Maps a polar position to screen coordinates around a centre.
 */
package unnamed;

/** Polar geometry for radar charts: angles in radians, counter-clockwise, with y growing downwards. */
public final class GeometryMath {

    private GeometryMath() {
    }

    public static double polarX(double angle, double distance, double centerX) {
        return centerX + distance * Math.cos(angle);
    }

    public static double polarY(double angle, double distance, double centerY) {
        // Subtracting the sine puts positive angles above the centre, because y grows downwards:
        // angle π/2, distance 10 and centreY 100 give 90.
        return centerY - distance * Math.sin(angle);
    }

    /** How far value lies above min, in radius units (the caller divides by the value range). */
    public static double scaleDelta(double value, double min, double radius) {
        // Value 15, min 5 and radius 40 give 400; dividing by a range of 20 gives 20.
        return (value - min) * radius;
    }
}
