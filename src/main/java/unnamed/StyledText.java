/*
 * Holds a text string with two integer tags, kind and flags, all final and set once in the
 * constructor.
 */
package unnamed;

/** A text together with the kind of content it holds and its flags. */
public class StyledText {
    public final String text;
    public final int kind;
    public final int flags;

    public StyledText(String text, int kind, int flags) {
        this.text = text;
        this.kind = kind;
        this.flags = flags;
    }
}
