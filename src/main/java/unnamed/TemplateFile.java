/*
 * Save options that add a template flag, false until set, to the file type.
 */
package unnamed;

/** Save options of the binary workbook format; template is set for .xlt files. */
public class TemplateFile extends WorkbookSaveOptions
{
	public boolean template;

	public TemplateFile(int fileType) {
		super(fileType);
	}
}
