/*
 * Static helpers for path names, CSS colours and zero-padded numbers; the private constructor
 * keeps the class from being instantiated.
 */
package unnamed;

/** Image file names and numbers. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** The last part of the path. */
    public static String getFileName(String path) {
        // Takes whichever separator comes last, '/' or '\', so "a/b\c.png" gives "c.png". With no
        // separator, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }

    /** A CSS colour: "#RRGGBB", "#RGB" or a colour name; the empty colour when unreadable. */
    public static Color2 parseColor(String text) {
        String t = text.trim();
        try {
            if (t.startsWith("#") && t.length() == 7) {
                // The six hex digits become the low 24 bits and alpha is forced opaque, so
                // "#336699" gives 0xFF336699.
                return Color2.of(0xFF000000 | Integer.parseInt(t.substring(1), 16));
            }
            if (t.startsWith("#") && t.length() == 4) {
                int r = Integer.parseInt(t.substring(1, 2), 16);
                int g = Integer.parseInt(t.substring(2, 3), 16);
                int b = Integer.parseInt(t.substring(3, 4), 16);
                // Multiplying by 17 repeats each hex digit, so "#f80" becomes 255, 136, 0.
                return Color2.fromRgb(r * 17, g * 17, b * 17);
            }
        } catch (NumberFormatException e) {
            return new Color2();
        }
        // Any other text, including a '#' form of another length, is looked up as a colour name.
        return Color2.fromName(t);
    }

    /** The number, padded with zeros to the given width. */
    public static String formatIndex(int number, int width) {
        StringBuilder s = new StringBuilder(Integer.toString(number));
        // Padding only lengthens: 7 with width 3 gives "007", while 1234 with width 2 stays
        // "1234".
        while (s.length() < width) {
            s.insert(0, '0');
        }
        return s.toString();
    }

    /** The number in s, after trimming; 0 for an empty or invalid text. */
    public static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
