/*
 * load wraps a workbook stream in an in-memory compound file and lets Apache POI parse it. It
 * copies the result into workbook, then lists workbook's sheets in sheets.
 */
package unnamed;

import java.io.IOException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Reads the workbook stream of a binary (OLE) workbook into workbook, with the load settings.
 * storage and source are the compound file it came from; flags collect what the stream held
 * (0x200000: an XML map stream, 0x800000: document properties).
 */
public class OleWorkbookReader
{
	public final Workbook workbook;
	public final LoadSettings settings;
	public CompoundFile storage;
	public CompoundFile source;
	public Worksheets sheets;
	public int flags;
	public boolean encrypted;

	public OleWorkbookReader(Workbook workbook, LoadSettings settings) {
		this.workbook = workbook;
		this.settings = settings;
		this.sheets = new Worksheets();
		// The sheet list is tied to the same workbook that the reader fills.
		this.sheets.engine = workbook;
	}

	/**
	 * Reads the workbook stream of an Excel 97-2003 file: Apache POI reads its records, the sheets
	 * go into workbook (DoubleFormatter.copyBook) and sheets lists them.
	 */
	public void load(ByteOutput stream) {
		try (POIFSFileSystem storage = new POIFSFileSystem()) {
			// HSSFWorkbook reads from a directory node, so the stream is placed as a "Workbook"
			// entry of a new file system.
			storage.createDocument(stream, "Workbook");
			// true keeps the file system's other nodes; both POI objects are closed when load
			// leaves these blocks.
			try (HSSFWorkbook book = new HSSFWorkbook(storage.getRoot(), true)) {
				DoubleFormatter.copyBook(book, workbook);
			}
		} catch (IOException e) {
			throw new FormulaException(18, "The workbook stream cannot be read", e);
		}
		// sheets.items is not cleared, so a second load appends the sheets again.
		for (int i = 0; i < workbook.sheetList.size(); i++) {
			sheets.items.add(workbook.sheetList.getSheetAt(i));
		}
	}

	/** The summary information streams of an Excel 97-2003 file. */
	public static void readProperties(CompoundFile file, Workbook2 workbook) {
		throw UnsupportedFormat.of("Excel 97-2003 (xls)");
	}

	public static void readProperties(CompoundFile file, Worksheets sheets) {
		throw UnsupportedFormat.of("Excel 97-2003 (xls)");
	}
}
