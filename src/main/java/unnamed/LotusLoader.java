/*
 * Stores a workbook and its load settings, but load never reads the stream and always throws
 * UnsupportedFormat for this format.
 */
package unnamed;

/** Reads Lotus 1-2-3 worksheets. */
public class LotusLoader {
    public final Workbook workbook;
    public final LoadSettings settings;

    public LotusLoader(Workbook workbook, LoadSettings settings) {
        this.workbook = workbook;
        this.settings = settings;
    }

    public void load(ByteOutput stream) {
        throw UnsupportedFormat.of("Lotus 1-2-3");
    }
}
