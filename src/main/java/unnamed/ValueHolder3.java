package unnamed;

/**
 * Implemented by objects whose state is read as a single string.
 */
public interface ValueHolder3 {

    /**
     * Returns the current value of this object.
     */
    String getValue();
}
