/*
 * Adds one flag to WorkbookSaveOptions and passes the file type straight to its constructor.
 */
package unnamed;

/** Save options of the delimited text formats; allSheets writes every sheet, not only the active one. */
public class SourceFile extends WorkbookSaveOptions
{
	public boolean allSheets;

	public SourceFile(int fileType) {
		super(fileType);
	}
}
