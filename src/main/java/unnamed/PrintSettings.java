/*
 * Holds only a reference to its owning workbook.
 */
package unnamed;

/** The print settings part of a workbook, created on first use. */
public class PrintSettings
{
	public final Workbook2 workbook;

	public PrintSettings(Workbook2 workbook) {
		this.workbook = workbook;
	}
}
