/*
 * Returns the compiled tokens as a byte array for the formula placed at the given sheet, row and
 * column.
 */
package unnamed;

/** Compiles a parsed formula into the tokens of a cell. */
public interface TokenWriter {
    byte[] write(ParsedFormula formula, int sheet, int row, short column, int flags, int maxTokens, int mode, boolean relative);
}
