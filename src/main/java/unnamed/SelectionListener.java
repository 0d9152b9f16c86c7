/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package unnamed;

/** Told when the file list's selection was cleared. */
public interface SelectionListener {
    void resetSelection();
}
