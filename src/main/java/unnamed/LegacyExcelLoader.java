/*
 * Stores the workbook and settings, but load always throws the UnsupportedFormat error for these
 * versions without reading the stream.
 */
package unnamed;

/** Reads Excel 2.x-4.0 worksheets (BIFF2-BIFF4). */
public class LegacyExcelLoader {
    public final Workbook workbook;
    public final LoadSettings settings;

    public LegacyExcelLoader(Workbook workbook, LoadSettings settings) {
        this.workbook = workbook;
        this.settings = settings;
    }

    public void load(ByteSource stream) {
        throw UnsupportedFormat.of("Excel 2.x-4.0");
    }
}
