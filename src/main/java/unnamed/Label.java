/*
 * An immutable text holder; toString returns the text as given, null included.
 */
package unnamed;

/** A text label. */
public class Label {
    public final String text;

    public Label(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
