/*
 * Adds one compatibility flag, false by default, to the save options of the given file type.
 */
package unnamed;

/** Save options of the OpenDocument format; compatibility keeps formulas convertible back. */
public class ExportFile extends WorkbookSaveOptions
{
	public boolean compatibility;

	public ExportFile(int fileType) {
		super(fileType);
	}
}
