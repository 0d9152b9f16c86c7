/*
 * Floating-point helpers: integral powers by repeated squaring, tolerance tests that scale with a
 * value's magnitude, and rounding to roughly fifteen significant digits, with tolerances taken
 * from POWERS_OF_TEN_NEG when the index fits and from Math.pow otherwise.
 */
package unnamed;

public abstract class NumberUtils
{
  /**
   * Entry i holds 10^-i, for i from 0 to 30.
   */
  public static double[] POWERS_OF_TEN_NEG = { 1.0D, 0.1D, 0.01D, 0.001D, 0.0001D, 1.0E-005D, 1.0E-006D, 1.0E-007D, 1.0E-008D, 1.0E-009D, 1.0E-010D, 1.0E-011D, 1.0E-012D, 1.0E-013D, 1.0E-014D, 1.0E-015D, 1.0E-016D, 1.0E-017D, 1.0E-018D, 1.0E-019D, 1.0E-020D, 1.0E-021D, 1.0E-022D, 1.0E-023D, 1.0E-024D, 1.0E-025D, 1.0E-026D, 1.0E-027D, 1.0E-028D, 1.0E-029D, 1.0E-030D };
  
  public static double power(double paramDouble1, double paramDouble2)
  {
    if (paramDouble2 < 0.0D) {
      // A negative exponent becomes a reciprocal, so a zero base then yields 1/0.0, positive
      // infinity.
      return 1.0D / power(paramDouble1, -paramDouble2);
    }
    int i = (int)paramDouble2;
    if (paramDouble2 != i) {
      return Math.pow(paramDouble1, paramDouble2);
    }
    if (paramDouble1 == 0.0D) {
      return 0.0D;
    }
    // Example power(3, 5): the low bit multiplies in 3, the base squares to 9 then 81, the next
    // set bit multiplies in 81, giving 243.
    double d1 = 1.0D;
    while (i != 0)
    {
      if (i % 2 != 0) {
        d1 *= paramDouble1;
      }
      paramDouble1 *= paramDouble1;
      i /= 2;
    }
    return d1;
  }
  
  public static boolean isNearZero(double paramDouble)
  {
    paramDouble = Math.abs(paramDouble);
    if (paramDouble < Double.MIN_VALUE) {
      return true;
    }
    if (paramDouble < 0.0001D)
    {
      // Example 1e-5: log10 truncates to -5, so i = 19, and 1e-5 < 1e-19 is false; indexes beyond
      // 30 use Math.pow.
      int i = 14 - (int)Math.log10(paramDouble);
      if ((i >= 0) && (i < POWERS_OF_TEN_NEG.length)) {
        return paramDouble < POWERS_OF_TEN_NEG[i];
      }
      return paramDouble < Math.pow(10.0D, -i);
    }
    return false;
  }
  
  public static boolean approxEquals(double paramDouble1, double paramDouble2)
  {
    if (paramDouble1 == paramDouble2) {
      return true;
    }
    double d = Math.abs(paramDouble1 - paramDouble2);
    if (d < Double.MIN_VALUE) {
      return true;
    }
    if (d < 0.0001D)
    {
      paramDouble1 = Math.abs(paramDouble1);
      int j;
      if (paramDouble1 < Double.MIN_VALUE) {
        j = 14 - (int)Math.log10(Math.abs(paramDouble2));
      } else {
        j = 14 - (int)Math.log10(paramDouble1);
      }
      // A first value of 1e15 or more gives j below 0, so any difference under 1e-4 counts as
      // equal; for 1.0, j = 14 and the difference must be under 1e-14.
      if (j < 0) {
        return true;
      }
      boolean i;
      if (j < POWERS_OF_TEN_NEG.length) {
        i = d < POWERS_OF_TEN_NEG[j];
      } else {
        i = d < Math.pow(10.0D, -j);
      }
      return i;
    }
    return false;
  }
  
  public static double roundToZero(double paramDouble)
  {
    // Zero returns directly because log10(0) is negative infinity and the scaling in
    // roundSignificant would break.
    if (paramDouble == 0.0D) {
      return 0.0D;
    }
    return roundSignificant(paramDouble);
  }
  
  public static double roundSignificant(double paramDouble)
  {
    // Example 123.456: log10 truncates to 2, the scale is 1e12, and the value is rounded at the
    // twelfth decimal.
    double d = Math.pow(10.0D, 14 - (int)Math.log10(Math.abs(paramDouble)));
    paramDouble = DoubleUtil.round(paramDouble * d);
    return paramDouble / d;
  }
}
