/*
 * Sets the record type and a zeroed 16-byte body. Callers fill the fields at the listed offsets.
 */
package unnamed;

/**
 * The ROW record (0x0208), 16 bytes: row at 0, first and end column at 2 and 4, height at 6,
 * options at 12, style and flags at 14.
 */
public class RowBlockRecord extends BasePacket {
    public RowBlockRecord() {
        type = 0x0208;
        size = 16;
        data = new byte[16];
    }
}
