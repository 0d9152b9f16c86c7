/*
 * The flags constructor starts with empty data and length 0; the data constructor sets length to
 * the array's size and leaves flags at 0.
 */
package unnamed;

/** One record of an enhanced metafile: its type, flags and data bytes (length of them). */
public class EmfRecord {
    public final int type;
    public int flags;
    public byte[] data;
    public int length;

    public EmfRecord(int type, int flags) {
        this.type = type;
        this.flags = flags;
        this.data = new byte[0];
    }

    public EmfRecord(int type, byte[] data) {
        this.type = type;
        this.data = data;
        this.length = data.length;
    }
}
