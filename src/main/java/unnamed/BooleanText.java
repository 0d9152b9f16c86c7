/*
 * Maps a boolean to the lower-case XML literals true and false.
 */
package unnamed;

/** The text form of booleans in XML attributes. */
public final class BooleanText {
    private BooleanText() {
    }

    public static String of(boolean b) {
        return b ? "true" : "false";
    }
}
