/*
 * Holds one fixed message string, which toString returns unchanged.
 */
package unnamed;

public class TextBase {
    public final String message;

    public TextBase(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
