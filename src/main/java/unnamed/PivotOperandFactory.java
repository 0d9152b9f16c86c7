/*
 * Builds an 8-byte packet of type 0x1c1 whose first two bytes are fixed and whose last four bytes
 * hold the constructor's integer as produced by ByteUtil2.toBytes.
 */
package unnamed;

public class PivotOperandFactory extends BasePacket {
    public PivotOperandFactory(int i) {
        this.type = (short) 0x1c1;
        this.size = (short) 8;
        this.data = new byte[8];
        this.data[0] = (byte) 0xc1;
        this.data[1] = 1;
        this.data[4] = 34;
        this.data[5] = (byte) 0xbe;
        this.data[6] = 1;
        // bytes 4..7 are replaced by the given value
        System.arraycopy(ByteUtil2.toBytes(i), 0, this.data, 4, 4);
    }
}
