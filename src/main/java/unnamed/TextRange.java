/*
 * Pairs a string with a start and end index, and toString yields that slice.
 */
package unnamed;

/** The characters from start (inclusive) to end (exclusive) of a text. */
public class TextRange {
    public final String text;
    public final int start;
    public final int end;

    public TextRange(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        // Indices outside the text, or a start past end, throw StringIndexOutOfBoundsException
        // here rather than in the constructor.
        return text.substring(start, end);
    }
}
