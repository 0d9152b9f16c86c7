/*
 * Callback that applies an integer style value to a cell state.
 */
package unnamed;

/** Applies a style value to a cell state. */
public interface StyleApplier {
    void apply(int value, CellState state);
}
