/*
 * Packet with a fixed type and a four-byte body built from the option flag.
 */
package unnamed;

public class FixedHeaderBlock extends BasePacket {

    public FixedHeaderBlock(int optionFlag) {
        this.type = (short) 0xA0;
        this.size = 0x4;
        this.data = new byte[size];
        // Only the first two bytes from intToBytes are copied; byte 3 stays zero.
        System.arraycopy(ByteUtil2.intToBytes(optionFlag), 0, data, 0, 2);
        data[2] = 0x64;
    }
}
