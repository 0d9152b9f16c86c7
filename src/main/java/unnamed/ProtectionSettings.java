/*
 * Holds the workbook the settings belong to, fixed at construction.
 */
package unnamed;

/** The protection settings part of a workbook, created on first use. */
public class ProtectionSettings
{
	public final Workbook2 workbook;

	public ProtectionSettings(Workbook2 workbook) {
		this.workbook = workbook;
	}
}
