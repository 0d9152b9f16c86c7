package unnamed;

/** Splits formula text into tokens for a workbook. */
public class FormulaTokenizer {
    public final Workbook2 workbook;

    public FormulaTokenizer(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /**
     * True when the sign at chars[i] belongs to the number in buf: the exponent sign of a number
     * such as 1.5E-3, followed by a digit.
     */
    public static boolean isSignOfNumber(StringBuilder buf, char[] chars, int i) {
        int n = buf.length();
        if (n < 2 || (buf.charAt(n - 1) != 'E' && buf.charAt(n - 1) != 'e') || i + 1 >= chars.length || !Character.isDigit(chars[i + 1])) {
            return false;
        }
        boolean digit = false;
        for (int k = 0; k < n - 1; k++) {
            char c = buf.charAt(k);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (c != '.') {
                return false;
            }
        }
        return digit;
    }
}
