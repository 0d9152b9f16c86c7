/*
 * Holds an immutable pair of horizontal and vertical scale factors, with equality and hashing
 * based on the exact float values.
 */
package unnamed;

public final class ScaleFactor
{
    public static final ScaleFactor IDENTITY = new ScaleFactor(1.0F, 1.0F);
    public final float scaleX;
    public final float scaleY;
    public final int roundedScaleX;

    public ScaleFactor(float scaleX, float scaleY)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Stores the horizontal scale in thousandths, rounded to the nearest int; for example,
        // 0.3337F gives 333.7 and so 334. It plays no part in equals or hashCode.
        this.roundedScaleX = Math.round(1000.0F * scaleX);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (ScaleFactor.class != other.getClass())
            return false;
        ScaleFactor factor = (ScaleFactor)other;
        return (this.scaleX == factor.scaleX) && (this.scaleY == factor.scaleY);
    }

    @Override
    public final int hashCode()
    {
        // 527 is 17 * 31, so the result is 31 * (527 + bits of scaleX) + bits of scaleY, with int
        // overflow wrapping.
        int i = 31 * (527 + Float.floatToRawIntBits(this.scaleX));
        return i + Float.floatToRawIntBits(this.scaleY);
    }
}
