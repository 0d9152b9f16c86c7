package unnamed;

import java.nio.charset.StandardCharsets;

/** Screen resolution, text byte sizes, little-endian ints and lengths with units. */
public final class ByteUtils {
    /** The resolution the layout works at, in dots per inch. */
    public static final int DPI = 96;

    private ByteUtils() {
    }

    public static int getDefaultDpi() {
        return DPI;
    }

    public static int getDpi() {
        return DPI;
    }

    public static int getScreenDpi() {
        return DPI;
    }

    public static int getScreenResolution() {
        return DPI;
    }

    /** A length in pixels (at 96 dpi) in points. */
    public static double convertPixels(int pixels) {
        return pixels * 72.0 / DPI;
    }

    /** Pixels at the given resolution in points: 96 px at 96 dpi give 72. */
    public static double convertWithDpi(double pixels, int dpi) {
        return pixels * 72.0 / dpi;
    }

    /** The UTF-8 length of the text in bytes. */
    public static int byteLength(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length;
    }

    /** Whether every character fits in one byte (code 0 to 255). */
    public static boolean isSingleByte(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xFF) {
                return false;
            }
        }
        return true;
    }

    /** The text's bytes as a binary workbook stores them: one byte a character when each fits, else UTF-16LE. */
    public static byte[] encode(String s) {
        return s.getBytes(isSingleByte(s) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
    }

    /** The four little-endian bytes of the value. */
    public static byte[] toBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static double toDouble(int value) {
        return value;
    }

    /** A share of the chart (0 to 1) in chart units, of which the chart has 4000. */
    public static int toChartUnits(double share) {
        return (int) Math.round(share * 4000);
    }

    /** The mean of values[from] to values[to - 1]. */
    public static double averageRange(double[] values, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += values[i];
        }
        return sum / (to - from);
    }

    /** A CSS length such as "12px", "9pt", "1in", "2.5cm", "10mm" or "14" (pixels) in pixels; 0 if unreadable. */
    public static double parseLength(String s) {
        String t = s.trim().toLowerCase(java.util.Locale.ROOT);
        double factor = 1;
        String[][] units = {{"px", "1"}, {"pt", "1.3333333333333333"}, {"in", "96"}, {"cm", "37.79527559055118"}, {"mm", "3.779527559055118"}};
        for (String[] u : units) {
            if (t.endsWith(u[0])) {
                factor = Double.parseDouble(u[1]);
                t = t.substring(0, t.length() - 2).trim();
                break;
            }
        }
        try {
            return Double.parseDouble(t) * factor;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
