/*
 * Numeric helpers built around doubles: a NaN-aware comparison, a digit count found by searching a
 * table of powers of ten, and a locale-aware parser. The parser tidies signs and exponents, skips
 * one leading currency character and accepts a trailing percent. The display formatter rounds to
 * 15 significant digits and uses the active decimal separator.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Locale;

public class DoubleParser
{
  public static final double[] POWERS_OF_TEN = { 1.0D, 10.0D, 100.0D, 1000.0D, 10000.0D, 100000.0D, 1000000.0D, 10000000.0D, 100000000.0D, 1000000000.0D, 10000000000.0D, 100000000000.0D, 1000000000000.0D, 10000000000000.0D, 100000000000000.0D, 1000000000000000.0D, 10000000000000000.0D, 100000000000000000.0D, 1000000000000000000.0D, 10000000000000000000.0D };
  
  /**
   * NaN sorts below every other value and two NaNs compare equal; -0.0 and 0.0 return 0 because ==
   * treats them as equal.
   */
  public static int compareDoubles(double paramDouble1, double paramDouble2)
  {
    if ((Double.isNaN(paramDouble1)) && (Double.isNaN(paramDouble2))) {
      return 0;
    }
    if (Double.isNaN(paramDouble1)) {
      return -1;
    }
    if (Double.isNaN(paramDouble2)) {
      return 1;
    }
    if (paramDouble1 == paramDouble2) {
      return 0;
    }
    return paramDouble1 < paramDouble2 ? -1 : 1;
  }
  
  public static int countDigits(double paramDouble)
  {
    double d = paramDouble;
    if (paramDouble < 0.0D) {
      d = -paramDouble;
    }
    // An exact power returns its index plus one, so 100 gives 3. Any other value gives the
    // insertion point, so 150 gives 3 and 0.5 gives 0. Values above 1e19 give 20.
    int i = Arrays.binarySearch(POWERS_OF_TEN, d);
    if (i > -1) {
      return i + 1;
    }
    return -i - 1;
  }
  
  public static double parseDoubleDefault(String paramString)
  {
    // A null or empty string makes parseLocalizedDouble return null, and calling doubleValue on
    // that throws NullPointerException.
    return parseLocalizedDouble(paramString, SystemEnvironment.defaultLocale).doubleValue();
  }
  
  public static double parseDoubleWith(String paramString, FormatSettings paramFormatSettings)
  {
    // Invariant settings skip locale handling entirely and accept Java's own number syntax.
    if (paramFormatSettings.invariantFormat) {
      return Double.parseDouble(paramString);
    }
    Double localDouble = parseLocalizedDouble(paramString, paramFormatSettings.locale);
    if (localDouble == null) {
      throw new NumberFormatException();
    }
    return localDouble.doubleValue();
  }
  
  public static Double parseLocalizedDouble(String paramString, Locale paramLocale)
  {
    if ((paramString == null) || (paramString.equals(""))) {
      return null;
    }
    String localString = paramString.trim();
    int i = 0;
    if (localString.length() >= 1)
    {
      if (localString.charAt(0) == '+') {
        localString = localString.substring(1);
      }
      // Only a sign right after the exponent marker is dropped, so "1e+5" becomes "1E5"; an 'E' at
      // index 0 is left as it is.
      localString = localString.replace('e', 'E');
      int k = localString.indexOf('E');
      if (k > 0)
      {
        k += 1;
        if ((localString.length() > k) && (localString.charAt(k) == '+')) {
          localString = localString.substring(0, k) + localString.substring(k + 1);
        }
      }
    }
    NumberFormat localNumberFormat = NumberFormat.getInstance(paramLocale);
    int j = -1;
    // Parsing starts after a leading currency symbol.
    if ((localString != null) && (!localString.equals("")))
    {
      char c = localString.charAt(0);
      // When the string starts with one of these four currency characters, parsing starts at index
      // 1 rather than 0.
      if ((c == '$') || (c == '\u20ac') || (c == '\uffe1') || (c == '\uffe5')) {
        j = 1;
      }
    }
    ParsePosition localParsePosition = new ParsePosition(j >= 0 ? j : i);
    Number localNumber = localNumberFormat.parse(localString, localParsePosition);
    // Text with no parseable number at the start position throws IllegalStateException instead of
    // returning null.
    if (localNumber == null) {
      throw new IllegalStateException("Parse double exception: illegal string format");
    }
    double d = localNumber.doubleValue();
    if (Double.isNaN(d)) {
      return null;
    }
    int m = localParsePosition.getIndex();
    // When only a final '%' is left unparsed, the value is divided by 100, so "50%" gives 0.5.
    if ((m == localString.length() - 1) && (localString.charAt(m) == '%')) {
      return Double.valueOf(d / 100.0D);
    }
    // Any other unparsed trailing text, such as "12abc", is rejected.
    if (m < localString.length()) {
      throw new IllegalStateException("Parse double exception: illegal string format");
    }
    return Double.valueOf(d);
  }
  
  public static String toDisplayString(double paramDouble)
  {
    long l = (long)paramDouble;
    // Integral values print without a fraction, so 3.0 gives "3". NaN casts to 0 and fails this
    // test, and out-of-range values saturate and fail it too.
    if (l == paramDouble) {
      return Long.toString(l);
    }
    if ((Double.isNaN(paramDouble)) || (Double.isInfinite(paramDouble))) {
      return Double.toString(paramDouble);
    }
    // Rounding to 15 digits removes binary noise: 0.1 becomes 0.100000000000000, and stripping the
    // zeros leaves "0.1".
    MathContext localMathContext = new MathContext(15);
    BigDecimal localBigDecimal1 = new BigDecimal(paramDouble, localMathContext);
    BigDecimal localBigDecimal2 = localBigDecimal1.stripTrailingZeros();
    String localString;
    if (localBigDecimal1.toString().contains("E"))
    {
      localString = localBigDecimal2.toString();
    }
    else
    {
      localString = localBigDecimal2.toPlainString();
      // Very small magnitudes, such as 0.00001, fall back to Double.toString and come out as
      // "1.0E-5".
      if ((localString.startsWith("0.0000")) || (localString.startsWith("-0.0000"))) {
        localString = Double.toString(paramDouble);
      }
    }
    // Use the configured decimal separator.
    if (localString.indexOf('.') > -1)
    {
      // Only the first character of the configured separator is used.
      char c = FormatSettings.active.symbols.decimalSeparator.charAt(0);
      if (c != '.') {
        localString = localString.replace('.', c);
      }
    }
    return localString;
  }
}
