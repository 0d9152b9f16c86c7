package unnamed;

/**
 * Holds an {@code int} value.
 */
public class IntHolder {
    /**
     * The {@code int} value.
     */
    public final int value;

    /**
     * Creates a new holder with the given {@code value}.
     */
    public IntHolder(int value) {
        this.value = value;
    }
}
