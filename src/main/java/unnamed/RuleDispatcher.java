/*
 * Each call applies the entry given by a format index and an area index to the state.
 */
package unnamed;

/** Applies the rules of a conditional format to a cell's format state. */
public interface RuleDispatcher {
    void applyEntry(int formatIndex, int areaIndex, CellFormatState state);
}
