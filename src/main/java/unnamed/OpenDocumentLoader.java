/*
 * Holds what an OpenDocument load works with: the target workbook, the settings, the package and
 * an encryption flag. Every read step throws UnsupportedFormat naming the ods format, so a load
 * through this class fails at whichever step is called first. Nothing is read or changed before
 * the throw.
 */
package unnamed;

/** Reads an OpenDocument spreadsheet package (zipPackage) into workbook, with the load settings. */
public class OpenDocumentLoader
{
	public final Workbook workbook;
	public final LoadSettings settings;
	public ZipArchive zipPackage;
	public boolean encrypted;

	public OpenDocumentLoader(Workbook workbook, LoadSettings settings) {
		this.workbook = workbook;
		this.settings = settings;
	}

	/** Where the loader reads from: the package being loaded. */
	public final LoadContext context = new LoadContext();

	/**
	 * context.document is a separate field from zipPackage, and this class sets neither.
	 */
	public static class LoadContext {
		public ZipArchive document;
	}

	/** OpenDocument spreadsheets are recognised but not read by this build. */
	public void decryptEntries() {
		throw UnsupportedFormat.of("OpenDocument spreadsheet (ods)");
	}

	public void readSettings() {
		throw UnsupportedFormat.of("OpenDocument spreadsheet (ods)");
	}

	public void readContent(boolean styles) {
		throw UnsupportedFormat.of("OpenDocument spreadsheet (ods)");
	}

	public void readMeta() {
		throw UnsupportedFormat.of("OpenDocument spreadsheet (ods)");
	}

	public void readStyles() {
		throw UnsupportedFormat.of("OpenDocument spreadsheet (ods)");
	}
}
