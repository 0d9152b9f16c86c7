/*
 * Plain mutable holder of picture fill settings, with a clamp helper; no field is checked when it
 * is assigned.
 */
package unnamed;

/**
 * How a rendered fill draws its picture (image): rotated with the shape; tiled with offsets
 * in points, scales in percent, alignment and flip; or stretched with stretchMode into the
 * rectangle inset by the given percents, at most stretchLimit.
 */
public class TargetSettings {
    public byte[] image;
    public boolean rotateWithShape;
    public boolean tiled;
    public double offsetX;
    public double offsetY;
    public double scaleX;
    public double scaleY;
    public int alignment;
    public int flip;
    public int stretchMode;
    public double insetTop;
    public double insetRight;
    public double insetBottom;
    public double insetLeft;
    public double stretchLimit;

    /** value clamped to min..max. */
    public double clamp(double value, double min, double max) {
        // clamp(120, 0, 100) gives 100 and clamp(-5, 0, 100) gives 0. When min is above max, the
        // result is always min.
        return Math.max(min, Math.min(max, value));
    }
}
