/*
 * Serializes a table style as a packet of type 2191. It holds a flags byte at offset 12, the item
 * count at 14, and the name's length and text from 18.
 */
package unnamed;

public class TableStyleRecord extends BasePacket {
    public TableStyleRecord(StyleName info) {
        type = 2191;
        // 20 fixed bytes plus two bytes per name character, so a 5-character name gives 30.
        size = 20;
        if (info.name != null)
            size += info.name.length() * 2;
        data = new byte[size];
        // Type 2191 in little-endian order.
        data[0] = (byte) 143;
        data[1] = (byte) 8;
        byte integum = 0;
        // Flag bits are 2 for firstOption and 4 for secondOption, so a built-in table style writes
        // 6.
        if (info.firstOption) integum |= 2;
        if (info.secondOption) integum |= 4;
        data[12] = integum;
        // The count takes four bytes at 14-17 and ends where the name length starts.
        System.arraycopy(ByteUtil2.intToBytes(info.items.size()), 0, data, 14, 4);
        if (info.name != null) {
            // Only the first two bytes of the encoded length are copied, at offset 18.
            System.arraycopy(ByteUtil2.intToBytes(info.name.length()), 0, data, 18, 2);
            byte[] str = Charset2.unicode().encode(info.name);
            System.arraycopy(str, 0, data, 20, str.length);
        }
    }
}
