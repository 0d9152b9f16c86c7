/*
 * Supplies the formatter that turns a document's formula tokens into text.
 */
package unnamed;

/** What formulas of a document are rendered with. */
public interface FormulaContext {
    FormulaFormatter getFormatter();
}
