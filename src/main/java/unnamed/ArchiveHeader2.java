/*
 * Builds a 24-byte record of type 652 from an ArchiveRange: the four range bounds go at offsets
 * 0–15, an optional index at 16, a flag word at 18 and a fixed four-byte constant at 20.
 */
package unnamed;

public class ArchiveHeader2 extends BasePacket {
    public ArchiveHeader2(ArchiveRange rec) {
        type = 652;
        data = new byte[24];
        int flags = 0;
        // Without a range, bytes 0–15 stay zero and flag bit 1 stays clear.
        if (rec.hasRange()) {
            if (rec.rangeMode == 0) {
                flags = flags | 1;
            }
            System.arraycopy(ByteUtil2.intToBytes(rec.firstRow), 0, data, 0, 4);
            System.arraycopy(ByteUtil2.intToBytes(rec.lastRow), 0, data, 4, 4);
            System.arraycopy(ByteUtil2.intToBytes(rec.firstColumn), 0, data, 8, 4);
            System.arraycopy(ByteUtil2.intToBytes(rec.lastColumn), 0, data, 12, 4);
        }
        if (!rec.usesDefaultIndex()) {
            // Only the first two bytes returned by intToBytes are copied, both here and for the
            // flags at offset 18.
            System.arraycopy(ByteUtil2.intToBytes(rec.index), 0, data, 16, 2);
            flags = flags | 0x10;
        }
        if (rec.enabled) {
            flags = flags | 4;
        }
        if (rec.extended) {
            flags = flags | 0x20;
        }
        System.arraycopy(ByteUtil2.intToBytes(flags), 0, data, 18, 2);
        System.arraycopy(new byte[]{-0x1, -0x1, -0x1, -0x1}, 0, data, 20, 4);
    }
}
