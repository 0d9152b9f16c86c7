/*
 * Passes the file type code straight to WorkbookSaveOptions and adds nothing else.
 */
package unnamed;

/** Save options of the Office Open XML workbook formats (codes 6 to 10). */
public class XlsFile extends WorkbookSaveOptions
{
	public XlsFile(int fileType) {
		super(fileType);
	}
}
