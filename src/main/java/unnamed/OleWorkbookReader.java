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
}
