/*
 * Keeps the target workbook and settings. load never reads the stream and always throws what
 * UnsupportedFormat.of returns.
 */
package unnamed;

/** Reads binary workbooks (xlsb). */
public class BinaryLoader {
    public final Workbook workbook;
    public final LoadSettings settings;

    public BinaryLoader(Workbook workbook, LoadSettings settings) {
        this.workbook = workbook;
        this.settings = settings;
    }

    public void load(ByteSource stream) {
        throw UnsupportedFormat.of("Excel binary (xlsb)");
    }
}
