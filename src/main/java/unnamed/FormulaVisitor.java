/*
 * Base of the callbacks for a walk over stored formulas. The done flag is the state a subclass
 * sets to end the walk, and the walk reads it through isDone.
 */
package unnamed;

/**
 * Visits the stored formulas of a workbook section by section (Workbook.visitFormulas): a section
 * is entered only when beginSection accepts it, each formula goes to visit or visitData, and the
 * walk stops once isDone is true.
 */
public abstract class FormulaVisitor
{
	/** Set by a visitor that has seen enough. */
	public boolean done;

	public abstract boolean beginSection(int section);

	/** The formula position formulas are read relative to, or null. */
	public abstract FormulaOperand getOperand();

	/** Visits the formula data of parent; true when a new formula was produced (getResult). */
	public abstract boolean visit(Object parent, byte[] data, int index, int size);

	/**
	 * Like visit, but for formula data that has no owning object.
	 */
	public abstract boolean visitData(byte[] data, int index, int size);

	public abstract byte[] getResult();

	public boolean isDone() {
		return done;
	}
}
