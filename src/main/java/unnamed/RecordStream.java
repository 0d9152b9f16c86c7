/*
 * Base for change records. Subclasses add their own data, and those holding formulas override
 * accept so a visitor can rewrite them.
 */
package unnamed;

/** A change record of a shared workbook's revision log, with the fields of its common header. */
public abstract class RecordStream
{
	public int revisionId;
	public boolean accepted;
	public boolean undone;
	public boolean delayed;

	/** Lets the visitor rewrite the formulas the record holds; most records hold none. */
	public void accept(FormulaVisitor visitor) {
	}
}
