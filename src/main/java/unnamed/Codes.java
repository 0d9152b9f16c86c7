/*
 * Holds the table of built-in style names and a test for error values in either object or text
 * form.
 */
package unnamed;

/** Codes the binary formats store for the engine's values. */
public final class Codes {
    /**
     * Names of the built-in cell styles, by position: 0 to 11 are built-in style ids 0 to 11,
     * 12 to 16 (Title, Heading 1 to 4) ids 15 to 19.
     */
    public static final StringIndex table = new StringIndex("Normal", "RowLevel", "ColLevel", "Comma", "Currency",
            "Percent", "Comma [0]", "Currency [0]", "Hyperlink", "Followed Hyperlink", "Note", "Warning Text",
            "Title", "Heading 1", "Heading 2", "Heading 3", "Heading 4");

    /** Whether value is a cell error: an ErrorValue, or its text ("#N/A"). */
    public static boolean isErrorCode(Object value) {
        // && binds tighter than ||, so text is parsed only when value is a String; a null value
        // yields false.
        return value instanceof ErrorValue || value instanceof String && ErrorValue.parse((String) value) != null;
    }
}
