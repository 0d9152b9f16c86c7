/*
 * Holds the workbook the validations belong to; the reference is final and never changes.
 */
package unnamed;

/** The validations part of a workbook, created on first use. */
public class ValidationSet
{
	public final Workbook2 workbook;

	public ValidationSet(Workbook2 workbook) {
		this.workbook = workbook;
	}
}
