/*
 * Mutable holder bundling a worksheet with its formula context and options.
 */
package unnamed;

/** The document a response belongs to: its sheet, formula context and options. */
public class SheetDocument {
    public FormulaContext formulaContext;
    public FormulaOptions options;
    public Worksheet worksheet;
}
