/*
 * Darkens or lightens a Color2 by a signed amount while keeping its alpha; an amount of zero
 * returns the same instance unchanged.
 */
package unnamed;

public final class ColorAdjuster
{
  public static Color2 adjustShade(Color2 color, float amount)
  {
    if (amount == 0.0F) {
      return color;
    }
    // Masking with 0xFF reads each channel as 0 to 255, even where the getter returns a signed
    // byte.
    float red = color.getRed() & 0xFF;
    float green = color.getGreen() & 0xFF;
    float blue = color.getBlue() & 0xFF;
    float newRed;
    float newGreen;
    float newBlue;
    if (amount < 0.0F)
    {
      // Negative amounts scale each channel toward black: an amount of -0.25 gives a factor of
      // 0.75, so red 200 becomes 150.
      float factor = amount + 1.0F;
      newRed = red * factor;
      newGreen = green * factor;
      newBlue = blue * factor;
    }
    else
    {
      newRed = MathStringHelpers.interpolate(255.0F, red, amount, red);
      newGreen = MathStringHelpers.interpolate(255.0F, green, amount, green);
      newBlue = MathStringHelpers.interpolate(255.0F, blue, amount, blue);
    }
    // The int casts drop any fraction, so 150.9 becomes 150.
    return Color2.fromArgb(color.getAlpha() & 0xFF, (int)newRed, (int)newGreen, (int)newBlue);
  }
}
