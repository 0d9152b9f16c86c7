/*
 * Builds the payload of a type 508 packet from a TableSet. The code goes at offset 0, followed by
 * the version string and then the programmer string; each string is written by
 * ByteUtils.writeString or replaced by the 4-byte 0xff marker when null.
 */
package unnamed;

/**
 * Header packet (type 508): a 4-byte code followed by two length-prefixed strings,
 * each replaced by four 0xff bytes when absent.
 */
public class HeaderPacket extends BasePacket {
    public HeaderPacket(TableSet tableSet) {
        type = 508;
        String programmer = tableSet.programmer;
        int length = 8;
        int size;

        if (programmer != null) {
            size = MathStringHelpers.computeLengthSum(programmer, 2, 4, 4);
        } else {
            // Without a programmer, size covers the 4-byte code plus the programmer's 4-byte
            // marker.
            size = 8;
        }

        // A present version adds 2 bytes per character plus 4, and an absent one adds its 4-byte
        // marker. For example, version "ab" with no programmer gives 2×2 + 4 + 8 = 16 bytes.
        data = new byte[tableSet.getVersion() != null ? tableSet.getVersion().length() * 2 + 4 + size : size + 4];
        byte[] nullTerminationBytes = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};

        System.arraycopy(ByteUtil2.toBytes(tableSet.getCode()), 0, data, 0, 4);

        if (tableSet.getVersion() != null) {
            // The return value of writeString becomes the offset for the programmer string;
            // without a version, that string starts at 8, after the code and the marker.
            length = ByteUtils.writeString(data, 4, tableSet.getVersion());
        } else {
            System.arraycopy(nullTerminationBytes, 0, data, 4, 4);
        }

        String name = tableSet.programmer;

        if (name != null) {
            ByteUtils.writeString(data, length, name);
        } else {
            System.arraycopy(nullTerminationBytes, 0, data, length, 4);
        }
    }
}
