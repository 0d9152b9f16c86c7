package unnamed;

/** Reads an OpenDocument spreadsheet package (zipPackage) into workbook, with the load settings. */
public class OpenDocumentLoader
{
	public final Workbook workbook;
	public final LoadSettings settings;
	public ContentTypes zipPackage;
	public boolean encrypted;

	public OpenDocumentLoader(Workbook workbook, LoadSettings settings) {
		this.workbook = workbook;
		this.settings = settings;
	}
}
