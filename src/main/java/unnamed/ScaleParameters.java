/*
 * Immutable pair of positive x and y scale factors plus a flip flag, with IDENTITY as the
 * unscaled, unflipped value. Equality and hashing use the two floats and the flag.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ScaleParameters {
  public static final ScaleParameters IDENTITY = new ScaleParameters(
      /* scaleX= */ 1, /* scaleY= */ 1, /* flipped= */ false);

  public final float scaleX;
  public final float scaleY;
  public final int roundedScale;
  public final boolean flipped;

  public ScaleParameters(float scaleX, float scaleY, boolean flipped) {
    Logger4.checkArgument(scaleX > 0);
    Logger4.checkArgument(scaleY > 0);
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.flipped = flipped;
    // roundedScale is scaleX in thousandths, rounded: 1.25 gives 1250 and IDENTITY gives 1000. It
    // depends only on scaleX, so equals does not need to compare it.
    this.roundedScale = Math.round(scaleX * 1000);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || ScaleParameters.class != other.getClass()) {
      return false;
    }

    ScaleParameters that = (ScaleParameters) other;
    return scaleX == that.scaleX && scaleY == that.scaleY && flipped == that.flipped;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Equal positive floats have identical raw bits, so this hash agrees with the == comparisons
    // in equals.
    result = 31 * result + Float.floatToRawIntBits(scaleX);
    result = 31 * result + Float.floatToRawIntBits(scaleY);
    result = 31 * result + (flipped ? 1 : 0);
    return result;
  }
}
