package unnamed;

/** Image file names and numbers. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** The last part of the path. */
    public static String getFileName(String path) {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }

    /** The number, padded with zeros to the given width. */
    public static String formatIndex(int number, int width) {
        StringBuilder s = new StringBuilder(Integer.toString(number));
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
