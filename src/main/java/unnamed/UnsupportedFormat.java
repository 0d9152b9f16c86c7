/*
 * Factory for the error raised when a recognised file format has no reader; of("X") gives the
 * message "X files are not supported."
 */
package unnamed;

/** The file formats this build reads no further than recognising them. */
public final class UnsupportedFormat {
    private UnsupportedFormat() {
    }

    /** The error for a recognised format that has no reader here. */
    public static FormulaException of(String format) {
        return new FormulaException(4, format + " files are not supported.");
    }
}
