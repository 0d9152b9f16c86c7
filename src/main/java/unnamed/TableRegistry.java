/*
 * Holds the workbook it belongs to, fixed at construction.
 */
package unnamed;

/** The tables part of a workbook, created on first use. */
public class TableRegistry
{
	public final Workbook2 workbook;

	public TableRegistry(Workbook2 workbook) {
		this.workbook = workbook;
	}
}
