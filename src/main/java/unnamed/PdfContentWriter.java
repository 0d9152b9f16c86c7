/*
 * Bytes collect in memory: writeRaw and writeByte append to bytes, while the static append methods
 * only format operands into a StringBuilder for the caller to write.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/** The bytes of a PDF content stream: operators as text, the bytes of literal strings, and operands formatted for it. */
public class PdfContentWriter {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void writeRaw(String text) {
        // getBytes replaces characters outside ISO-8859-1 with '?'.
        byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
        bytes.write(b, 0, b.length);
    }

    /** One byte inside a literal string "( ... )": the delimiters, the backslash and CR are escaped. */
    public void writeByte(byte b) {
        // A bare CR inside a literal string would be read as an end of line, so it is written as
        // the escape \r.
        if (b == '\r') {
            writeRaw("\\r");
            return;
        }
        if (b == '(' || b == ')' || b == '\\') {
            bytes.write('\\');
        }
        bytes.write(b);
    }

    /** A number in plain decimal notation with at most 4 decimals, e.g. 12, 0.5, -3.25. */
    public static void appendFloat(float value, StringBuilder sb) {
        // new BigDecimal(float) takes the exact binary value, so 0.1f (0.1000000015...) rounds to
        // 0.1000 and strips to 0.1; toPlainString keeps 100 from printing as 1E+2.
        BigDecimal d = new BigDecimal(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero, such as 0.00004, prints as plain "0".
        sb.append(d.signum() == 0 ? "0" : d.toPlainString());
    }

    /** A point's operands, "x y". */
    public static void appendMatrix(Point3 p, StringBuilder sb) {
        appendFloat(p.x, sb);
        sb.append(' ');
        appendFloat(p.y, sb);
    }

    /** The red, green and blue operands of a colour, each 0 to 1, e.g. "1 0.5 0". */
    public static void appendColor(Color2 color, StringBuilder sb) {
        // Each channel is divided by 255, so a red of 128 gives 0.50196... and prints as 0.502.
        appendFloat(color.getRed() / 255f, sb);
        sb.append(' ');
        appendFloat(color.getGreen() / 255f, sb);
        sb.append(' ');
        appendFloat(color.getBlue() / 255f, sb);
    }
}
