/*
 * Holds one string in a final field set at construction; no null check is made.
 */
package unnamed;

/** A string carried as a value of its own type. */
public final class WrappedString {
    public final String value;

    public WrappedString(String value) {
        this.value = value;
    }
}
