package unnamed;

//data长度确定不了，要算一遍后再处理
public class RecordEncoder extends BasePacket {

    public RecordEncoder() {
        type = 0x0802;
    }

    public void encode(EncodeInput input) {
        String title = input.name;
        // The size is 18 header bytes, the UTF-8 title and 2 flag bytes. A 5-byte title gives 25.
        size = (short) (24 - 4 + ByteUtils.byteLength(title));

        data = new byte[size];
        int index = 0;
        data[index++] = (byte) 0x02;
        data[index++] = (byte) 0x08;

        // The payload starts at offset 2 and must be 14 bytes or fewer, or it overwrites the title
        // length at 16.
        System.arraycopy(input.guid, 0, data, index, input.guid.length);

        //title data
        System.arraycopy(ByteUtil2.toBytesShort((short) title.length()), 0, data, 16, 2);
        index = 18;

        if (title.length() > 0) {
            index += ByteUtils.writeString(data, index, title);
        }

        //flags
        int flags = input.flags;
        System.arraycopy(ByteUtil2.intToBytes(flags), 0, data, index, 2);
    }

    /**
     * Writes a colour as 16 bytes at offset: the colour type (0 automatic, 1 palette, 2 RGB, 3 theme) in 4 bytes,
     * then the palette/theme index or the red, green, blue and alpha bytes, then a zero tint (8 bytes).
     */
    public static void encode(RecordBuffer color, byte[] data, int offset) {
        int kind = color.getKind();
        int type = kind == 3 ? 1 : kind == 2 ? 2 : kind == 4 ? 3 : 0;
        System.arraycopy(ByteUtil2.intToBytes(type), 0, data, offset, 4);
        if (type == 2) {
            data[offset + 4] = (byte) color.value;
            data[offset + 5] = (byte) (color.value >> 8);
            data[offset + 6] = (byte) (color.value >> 16);
            data[offset + 7] = (byte) 0xFF;
        } else if (type != 0) {
            System.arraycopy(ByteUtil2.intToBytes(color.value), 0, data, offset + 4, 4);
        }
    }
}
