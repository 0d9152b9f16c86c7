/*
 * Each writeHeader call fills a fresh data array from a ColumnInfo plus the caller's top row, left
 * column and packet size.
 */
package unnamed;

/**
 * Fixed-size record: type 125, 12 data bytes.
 */
public class ColInfoRecord extends BasePacket {

    public ColInfoRecord() {
        type = (short) 125;
        size = (short) 12;
    }

    /**
     * Bytes 0-1 hold the top row, 2-3 the left column, 4-5 the offset, 6-7 the style, 8 the flags
     * and 9 the level. Bytes 10-11 stay zero.
     */
    public void writeHeader(ColumnInfo info, int packetSize, int mTopRow, int mLeftCol) {
        data = new byte[size];

        System.arraycopy(ByteUtil2.intToBytes(mTopRow), 0, data, 0, 2);
        System.arraycopy(ByteUtil2.intToBytes(mLeftCol), 0, data, 2, 2);

        double zoom = info.width;
        // Zoom above 255 is capped before scaling.
        if (zoom > 255.0) {
            zoom = 255.0;
        }

        int offset;
        if (zoom >= 1.0) {
            // Example: zoom 2 and packetSize 10 give 522. Zoom 0.5 gives 133. The result is masked
            // to 16 bits.
            offset = (int)(256.0*zoom + (double)packetSize + 0.5);
        } else {
            // Below 1, the packet size is scaled together with 256 rather than added afterwards.
            offset = (int)((256.0 + (double)packetSize) * zoom + 0.5);
        }

        System.arraycopy(ByteUtil2.intToBytes(offset & 0xFFFF), 0, data, 4, 2);

        int W = info.styleIndex;
        // -1 means no style is set, and 15 is stored in its place.
        if (W == -1) {
            W = 15;
        }

        System.arraycopy(ByteUtil2.intToBytes(W), 0, data, 6, 2);

        int aW = 0;
        if (info.isHidden()) aW |= 0x01;
        // Bit 1 is set when options bit 0x80 is clear; bit 2 copies options bit 0x40.
        if ((info.options & 0xFF & 0x80) == 0) aW |= 0x02;
        if ((info.options & 0xFF & 0x40) != 0) aW |= 0x04;

        data[8] = (byte) aW;

        aW = info.getLevel();

        // The collapsed flag is stored as 0x10, above the level's bits.
        if (info.isCollapsed()) {
            aW |= 0x10;
        }

        data[9] = (byte) aW;
    }
}
