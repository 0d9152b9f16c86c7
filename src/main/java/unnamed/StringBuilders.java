/*
 * A single factory that starts a StringBuilder with the given text.
 */
package unnamed;

/**
 * Builders for messages.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder that starts with text. */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
