/*
 * Indenter that keeps a buffer of its indent string repeated 16 times. A shared default instance
 * uses two spaces and the platform line separator.
 */
package unnamed;

public class IndentFormat extends PrettyFormatter.BaseIndenter {
    public static final String lineSeparator;
    public static final IndentFormat defaultIndent;
    public final char[] indentChars;

    static {
        // "\n" stays as the fallback if reading the system property throws.
        String separator = "\n";
        try {
            separator = System.getProperty("line.separator");
        } catch (Throwable ignored) {
            // keep "\n" when the property cannot be read
        }
        lineSeparator = separator;
        defaultIndent = new IndentFormat("  ", lineSeparator);
    }

    public IndentFormat(String indent, String eol) {
        // A null indent fails here with NullPointerException before any allocation happens.
        indent.length();
        // buffer holds the indent repeated 16 times
        this.indentChars = new char[indent.length() * 16];
        int position = 0;
        for (int i = 0; i < 16; i++) {
            indent.getChars(0, indent.length(), this.indentChars, position);
            position += indent.length();
        }
    }
}
