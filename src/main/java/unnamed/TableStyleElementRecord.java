/*
 * Builds a fixed 24-byte packet of type 2192 that holds an entry's coded type, index and value.
 */
package unnamed;

public class TableStyleElementRecord extends BasePacket {

    public TableStyleElementRecord(Entry prefix) {
        type = 2192;
        size = 24;
        data = new byte[size];
        // Bytes 0x90 then 8 are 2192 in little-endian order.
        data[0] = (byte) 0x90;
        data[1] = 8;
        // three 32-bit values after the 12-byte header
        System.arraycopy(ByteUtil2.intToBytes(Codes.toCode(prefix.type)), 0, data, 12, 4);
        // The index at bytes 16-19 and the value at 20-23 fill the packet to exactly 24 bytes.
        System.arraycopy(ByteUtil2.intToBytes(prefix.index), 0, data, 16, 4);
        System.arraycopy(ByteUtil2.intToBytes(prefix.value), 0, data, 20, 4);
    }
}
