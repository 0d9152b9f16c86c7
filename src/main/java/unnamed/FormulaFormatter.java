/*
 * Renders a slice of a cell's formula tokens as characters.
 */
package unnamed;

/** Renders formula tokens as text. */
public interface FormulaFormatter {
    char[] format(int row, int column, byte[] tokens, int start, int end, boolean r1c1, boolean local);
}
