/*
 * Immutable holder of a single string.
 */
package unnamed;

/** A text value passed down a future chain. */
public final class TextTask {
    public final String text;

    public TextTask(String text) {
        this.text = text;
    }
}
