/*
 * Static text formatting and parsing of numbers, dates, hex values and error codes, all
 * independent of the default locale. format routes by magnitude: zero, NaN and infinities have
 * fixed text, very small or very large values go through formatScientific, and the rest are
 * rounded to 15 significant digits in plain form. formatDouble rounds first and then goes through
 * format. ParserHolder is the only shared state.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/** Numbers as text in the invariant culture, as spreadsheets and the document formats write them. */
public final class NumberFormat2 {
    /** The shared invariant parser for numbers in text. */
    public static final ParserHolder parser = new ParserHolder();

    private NumberFormat2() {
    }

    /**
     * A number parser shared across threads: format serves one thread at a time (inUse), the
     * others parse with a clone of prototype.
     */
    public static final class ParserHolder {
        public final java.text.NumberFormat prototype;
        public final java.text.NumberFormat format;
        public boolean inUse;

        ParserHolder() {
            prototype = java.text.NumberFormat.getInstance(Locale.ROOT);
            // With grouping off, a parse stops at a comma instead of reading it as a thousands
            // separator.
            prototype.setGroupingUsed(false);
            // Cloned after grouping is turned off, so format has that setting too but is a
            // separate instance from prototype.
            format = (java.text.NumberFormat) prototype.clone();
        }
    }

    /** A W3C date-time in UTC: "2024-03-05T14:07:09Z". */
    public static String formatDate(CalendarDate date) {
        // The date's fields are written as they are; no time-zone shift is made here.
        return String.format(Locale.ROOT, "%04d-%02d-%02dT%02d:%02d:%02dZ", date.getYear(), date.getMonth(), date.getDay(),
                date.getHour(), date.getMinute(), date.getSecond());
    }

    /** Up to 15 significant digits without trailing zeros; exponent form below 1E-5 and from 1E15 on. */
    public static String format(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return Double.toString(d);
        }
        // -0.0 == 0 is also true, so negative zero gives "0" as well.
        if (d == 0) {
            return "0";
        }
        double abs = Math.abs(d);
        if (abs < 1e-5 || abs >= 1e15) {
            return formatScientific(d);
        }
        // Rounding the exact binary value to 15 digits turns 0.1 + 0.2 into 0.3. Calling
        // toPlainString after stripTrailingZeros writes 100 as "100" rather than "1E+2".
        return new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    public static String format(Double d) {
        return format(d.doubleValue());
    }

    public static String format(int i) {
        return Integer.toString(i);
    }

    public static String formatInt(int i) {
        return Integer.toString(i);
    }

    public static String intString(int i) {
        return Integer.toString(i);
    }

    /** Up to 15 significant digits in exponent form, such as "1.5E+20" or "2E-7". */
    public static String formatScientific(double d) {
        if (d == 0) {
            return "0";
        }
        BigDecimal b = new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros();
        // precision - scale - 1 is the power of ten of the first digit. 1.5E20 becomes unscaled 15
        // with scale -19 and precision 2, giving exponent 20; 2E-7 becomes 2 with scale 7, giving
        // exponent -7.
        int exponent = b.precision() - b.scale() - 1;
        String digits = b.unscaledValue().abs().toString();
        StringBuilder s = new StringBuilder();
        if (d < 0) {
            s.append('-');
        }
        s.append(digits.charAt(0));
        if (digits.length() > 1) {
            s.append('.').append(digits, 1, digits.length());
        }
        s.append('E').append(exponent < 0 ? '-' : '+').append(Math.abs(exponent));
        return s.toString();
    }

    /** All the digits of the value without an exponent. */
    public static String toPlainDigits(double d) {
        // Double.toString gives the shortest decimal that reads back as d, so 0.1 gives "0.1" and
        // 1E20 gives 100000000000000000000.
        return new BigDecimal(Double.toString(d)).toPlainString();
    }

    /** The shortest decimal text of the value, without an exponent or trailing zeros. */
    public static String formatNumber(float f) {
        return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(int i) {
        return Integer.toString(i);
    }

    /** The value rounded to the number of decimals, as format writes it. */
    public static String formatDouble(double d, int decimals) {
        return format(DoubleUtil.round(d, decimals));
    }

    /** The number the text holds, invariant culture; NumberFormatException if none. */
    public static double parse(String s) {
        return Double.parseDouble(s.trim());
    }

    public static String toHexString(int i) {
        return hexString(i);
    }

    public static String hexString(int i) {
        return Integer.toHexString(i).toUpperCase(Locale.ROOT);
    }

    public static int parseHex(String s) {
        return Integer.parseInt(s.trim(), 16);
    }

    /** Appends the value padded with leading zeros to width digits. */
    public static void appendDigits(Integer value, int width, StringBuilder sb) {
        String digits = value.toString();
        // Only pads: a value wider than width is appended whole, so 7 at width 3 gives "007" and
        // 1234 gives "1234".
        for (int i = digits.length(); i < width; i++) {
            sb.append('0');
        }
        sb.append(digits);
    }

    /** The text of an error code: #NULL!, #DIV/0!, #VALUE!, #REF!, #NAME?, #NUM!, #N/A. */
    public static String formatError(int code) {
        switch (code) {
            case 0x00:
                return "#NULL!";
            case 0x07:
                return "#DIV/0!";
            case 0x0F:
                return "#VALUE!";
            case 0x17:
                return "#REF!";
            case 0x1D:
                return "#NAME?";
            case 0x24:
                return "#NUM!";
            case 0x2A:
                return "#N/A";
            // Any other code also gives #N/A.
            default:
                return "#N/A";
        }
    }
}
