/*
 * Holds a complex number as two doubles plus the suffix letter used when printing it, and parses
 * one from text such as "3+4i" or "1.5". The parsing constructor finds the sign that separates the
 * real and imaginary parts and the suffix, then parses the pieces with DoubleParser. add, multiply
 * and toLogPolar each return a new instance, and toString writes the same format back, leaving out
 * a unit coefficient.
 */
package unnamed;

public class ComplexNumber {

    public double real;
    public double imaginary;
    public String suffix = "i";

    public ComplexNumber(String x) {
        String sign = "";
        // Skips any '-' that directly follows E or e. For example, in "1E-5-2i" the search moves
        // from index 2 to index 4.
        int signpos = x.indexOf("-", 1);
        while (signpos > 0 && Character.toUpperCase(x.charAt(signpos - 1)) == 'E') signpos = x.indexOf("-", signpos + 1);
        String suffix1 = "i";
        // A '-' splits real from imaginary only when it is neither the first character nor the
        // sign of an exponent ("-1.0E-5"), and only the first such '-' is looked at. A '+'
        // anywhere always takes precedence.
        if (x.indexOf("+") == -1) sign = (signpos == -1 || signpos == 0) ? "" : "-";
        else sign = "+";
        // The suffix is "i" if the text contains i, otherwise "j" if it contains j, otherwise
        // empty, which marks a purely real number.
        if (x.indexOf("i") == -1) {
            if (x.indexOf("j") == -1) suffix1 = "";
            else suffix1 = "j";
        }
        suffix = suffix1;
        int l = x.length();
        if (sign.length() == 0) {
            if (suffix1.length() == 0) {
                // The number is purely real, so imaginary keeps its default of 0.0.
                real = DoubleParser.parseDoubleDefault(x);
                return;
            } else {
                // With no separating sign but a suffix, the number is purely imaginary; a bare "-"
                // coefficient means -1 and an empty one means 1.
                String img = MathStringHelpers.substringSum(l, -1, 0, x, 0);
                if (img.equals("-")) imaginary = -1;
                else if (img.length() == 0) imaginary = 1;
                else imaginary = DoubleParser.parseDoubleDefault(img);
            }
        } else {
            // For '-' the split index is the position found above, and for '+' it is the first
            // '+'. im runs from after the sign to one before the end, which drops the suffix:
            // "3+4i" gives posi 1, re "3" and im substring(2, 3) = "4".
            int posi = sign.equals("-") ? signpos : x.indexOf(sign);
            int e = x.length();
            String re = x.substring(0, posi + 0);
            String im = x.substring(posi + 1, e - posi - 2 + posi + 1);
            // An empty imaginary part, as in "3+i", stands for a coefficient of 1.
            if (im.length() == 0) im = "1";
            re = re.trim();
            im = im.trim();
            // A blank real part leaves real at 0.0.
            if (re.length() != 0) real = DoubleParser.parseDoubleDefault(re);
            // The sign character is excluded from im, so a '-' is applied here by negation.
            if (sign.equals("-")) imaginary = -DoubleParser.parseDoubleDefault(im);
            else imaginary = DoubleParser.parseDoubleDefault(im);
        }
    }

    public ComplexNumber(double re, double im, String suffix1) {
        real = re;
        imaginary = im;
        suffix = suffix1;
    }

    public ComplexNumber(double re, double im) {
        real = re;
        imaginary = im;
        suffix = "i";
    }

    public ComplexNumber add(ComplexNumber a) {
        double x = a.real + real;
        double y = a.imaginary + imaginary;
        // The result uses "j" if either operand does, and "i" otherwise.
        String s = a.suffix.equals("j") || suffix.equals("j") ? "j" : "i";
        return new ComplexNumber(x, y, s);
    }

    public ComplexNumber multiply(ComplexNumber a) {
        double ac = a.real, d = real;
        double bc = a.imaginary, ad = imaginary;
        // Standard complex product. Example: a = 1+2i and this = 3+4i give x = 1*3 - 2*4 = -5 and
        // y = 2*3 + 1*4 = 10.
        double x = ac * d - bc * ad;
        double y = bc * d + ac * ad;
        String s = a.suffix.equals("j") || suffix.equals("j") ? "j" : "i";
        return new ComplexNumber(x, y, s);
    }

    public ComplexNumber toLogPolar() {
        // The real part is the natural log of the modulus and the imaginary part is the atan2
        // angle; for 0+1i this gives 0 and pi/2.
        double m = Math.log(Math.sqrt(real * real + imaginary * imaginary));
        double n = Math.atan2(imaginary, real);
        return new ComplexNumber(m, n, suffix);
    }

    @Override
    public String toString() {
        // A coefficient of exactly 1 or -1 is left out, so 2+1i prints as the real part followed
        // by "+i", and 0-1i prints as "-i". When both parts are zero, the final return prints the
        // real part alone.
        if (real != 0 && imaginary > 0) {
            String x = (imaginary == 1) ? DoubleParser.toDisplayString(real) + "+" : DoubleParser.toDisplayString(real) + "+" + DoubleParser.toDisplayString(imaginary);
            return x + suffix;
        } else if (real != 0 && imaginary < 0) {
            String x = (imaginary == -1) ? DoubleParser.toDisplayString(real) + "-" : DoubleParser.toDisplayString(real) + "-" + DoubleParser.toDisplayString(imaginary * -1);
            return x + suffix;
        } else if (real != 0 && imaginary == 0) {
            return DoubleParser.toDisplayString(real);
        } else if (real == 0 && imaginary != 0) {

            String x = (imaginary == -1) ? "-" : (imaginary == 1) ? "" : DoubleParser.toDisplayString(imaginary);
            return x + suffix;
        }
        return DoubleParser.toDisplayString(real);
    }
}
