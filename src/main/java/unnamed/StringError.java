/*
 * Carries a message string by handing it unchanged to the TextBase constructor.
 */
package unnamed;

public final class StringError extends TextBase {

    public StringError(String message) {
        super(message);
    }
}
