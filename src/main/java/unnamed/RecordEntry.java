/*
 * Stores a metafile record's function number and parameter bytes, with size taken from the array
 * length; a null data array throws.
 */
package unnamed;

/** One record of a Windows metafile: its function number and its parameter bytes (size of them). */
public class RecordEntry {
    public final int function;
    public final int size;
    public final byte[] data;

    public RecordEntry(int function, byte[] data) {
        this.function = function;
        this.size = data.length;
        this.data = data;
    }
}
