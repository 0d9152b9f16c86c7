package unnamed;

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
	}

	/** The workbook stream of an Excel 97-2003 file; its records are not read by this build. */
	public void load(ByteOutput stream) {
		throw UnsupportedFormat.of("Excel 97-2003 (xls)");
	}

	/** The summary information streams of an Excel 97-2003 file. */
	public static void readProperties(CompoundFile file, Workbook2 workbook) {
		throw UnsupportedFormat.of("Excel 97-2003 (xls)");
	}

	public static void readProperties(CompoundFile file, Worksheets sheets) {
		throw UnsupportedFormat.of("Excel 97-2003 (xls)");
	}
}
