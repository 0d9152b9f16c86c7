/*
 * A plain holder whose alignment field is read through getAlignment.
 */
package unnamed;

/** A paragraph of a text body, with its alignment. */
public class Paragraph {
    public int alignment;

    public int getAlignment() {
        return alignment;
    }
}
