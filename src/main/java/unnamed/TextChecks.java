/*
 * Holds the formula text-constant limit and a check that throws when a text goes over it.
 */
package unnamed;

/**
 * Limits of texts in formulas.
 */
public final class TextChecks {
    /** Longest text constant a formula may hold. */
    public static final int MAX_TEXT_LENGTH = 255;

    private TextChecks() {
    }

    /** Rejects a text constant longer than the formula limit. */
    public static void validate(String text) {
        // A 255-character text passes and a 256-character text throws; a null text fails here with
        // NullPointerException.
        if (text.length() > MAX_TEXT_LENGTH) {
            throw new IllegalArgumentException("Text values in formulas cannot be longer than "
                    + MAX_TEXT_LENGTH + " characters");
        }
    }
}
