/*
 * Passes the shared token list to the base cell and keeps its wrapper for getTokens.
 */
package unnamed;

/** The owner cell of a shared or array formula: it carries the tokens the other cells share. */
public class SharedFormulaCell extends FormulaCellValue {
    public final FormulaTokens tokens;

    public SharedFormulaCell(int row, int col, FormulaTokens tokens) {
        super(row, col, tokens.tokens);
        this.tokens = tokens;
    }

    @Override
    public FormulaTokens getTokens() {
        return this.tokens;
    }
}
