/*
 * Maps numeric format codes to save-time choices. resolve picks the binary or Office Open XML
 * family, select picks the export format, and createOptions builds the WorkbookSaveOptions
 * subclass for a code.
 */
package unnamed;

/** Maps format codes to format families and to the save options of each file kind. */
public class FormatVersions
{
	/** The family of a format: 0 binary, 1 Office Open XML; other formats keep the current family. */
	public static int resolve(int format, int current, boolean clearCachedFormulas) {
		// clearCachedFormulas does not affect the result.
		switch (format) {
			case 5: case 22: case 23: case 24: case 25:
				return 0;
			case 6: case 7: case 8: case 9: case 10: case 16:
				return 1;
			default:
				return current;
		}
	}

	/** The format to export: the requested file type, or the workbook's own when none is given. */
	public static int select(int fileType, int fileFormat) {
		// A fileType of 0 means none was requested.
		return fileType != 0 ? fileType : fileFormat;
	}

	public static int fromExtension(String extension) {
		return FormatUtils.detectFormatCode(extension, 255);
	}

	/** Options for saving to path; format 255 takes the format from the extension. */
	public static WorkbookSaveOptions createOptions(String path, int format, int flags, Object base) {
		// An extension missing from the FormatUtils table yields 255 again. That code falls to the
		// default branch and gets a plain WorkbookSaveOptions.
		int type = format == 255 ? fromExtension(SheetNames.getExtension(path)) : format;
		WorkbookSaveOptions options;
		switch (type) {
			case 6: case 7: case 8: case 9: case 10:
				options = new XlsFile(type);
				break;
			case 5:
				options = new TemplateFile(type);
				break;
			case 1: case 11:
				options = new SourceFile(type);
				break;
			case 14:
				options = new ExportFile(type);
				break;
			default:
				options = new WorkbookSaveOptions(type);
				break;
		}
		return options;
	}
}
