/*
 * Pairs a format code with a class id that is null when the storage had none.
 */
package unnamed;

/** What an embedded object's data was recognised as: its format code and, when known, its class id. */
public class OleFormatInfo {
    public final int format;
    public final GuidBytes classId;

    public OleFormatInfo(int format, GuidBytes classId) {
        this.format = format;
        this.classId = classId;
    }
}
