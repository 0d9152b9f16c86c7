package unnamed;

//data长度确定不了，要算一遍后再处理
public class RecordEncoder extends BasePacket {

    public RecordEncoder() {
        type = 0x0802;
    }

    public void encode(EncodeInput input) {
        String title = input.name;
        // The size is 18 header bytes, the UTF-8 title and 2 flag bytes. A 5-byte title gives 25.
        length = (short) (24 - 4 + ByteUtils.utf8Length(title));

        data = new byte[length];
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
}
