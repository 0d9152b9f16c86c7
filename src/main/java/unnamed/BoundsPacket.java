package unnamed;

public class BoundsPacket extends BasePacket {

    public BoundsPacket() {
        this.type = (short) 2175;
        this.size = 12;
    }

    /**
     * Writes the three header bytes followed by the four range values, two bytes each.
     */
    public final int writeRect(CellRange bounds) {
        this.data[0] = (byte) 0x7f;
        this.data[1] = (byte) 8;
        this.data[2] = (byte) 0x01;

        // Byte 3 is left untouched; rows fill offsets 4 to 7 and columns 8 to 11, matching the
        // 12-byte length.
        System.arraycopy(ByteUtil.toBytes(bounds.firstRow), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.toBytes(bounds.lastRow), 0, this.data, 6, 2);
        System.arraycopy(ByteUtil.toBytes(bounds.firstColumn), 0, this.data, 8, 2);
        System.arraycopy(ByteUtil.toBytes(bounds.lastColumn), 0, this.data, 10, 2);

        return 12;
    }
}
