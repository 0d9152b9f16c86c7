/*
 * Builds the bytes of one fixed-type record in its constructor, filling BasePacket's type, size
 * and data. The size goes in at offset 12. A RecordBuffer colour, when present, is encoded from
 * offset 24.
 */
package unnamed;

public class SheetExtRecord extends BasePacket
{
    /**
     * Always builds the 40-byte form whatever the mode. The tab colour index (checkSum) goes in as
     * 4 bytes at offset 16 and its low byte again at 20, and the tab colour (session) is encoded
     * from offset 24.
     */
    public SheetExtRecord(int checkSum, int mode, RecordBuffer session)
    {
        type = 2146;
        size = 40;
        data = new byte[size];
        // The first two bytes repeat type 2146 in little-endian order (98 + 8 × 256).
        data[0] = 98;
        data[1] = 8;
        data[12] = (byte)size;
        System.arraycopy(ByteUtil2.intToBytes(checkSum), 0, data, 16, 4);
        data[20] = (byte)checkSum;
        RecordEncoder.encode(session, data, 24);
    }

    /**
     * Only a theme colour (session.getVersion() gives the colour kind, 4 for theme) gets the
     * 40-byte form with the encoded colour. Other kinds get a 20-byte record that holds just the
     * tab colour index (checkSum) at offset 16.
     */
    public SheetExtRecord(int checkSum, RecordBuffer session)
    {
        type = 2146;
        // Kind 4 gets 40 bytes; any other kind gets 20, which leaves no room for the colour at
        // offset 24.
        if (session.getVersion() == 4)
        {
            size = 40;
            data = new byte[size];
            data[12] = (byte)size;
            // The extra low byte at offset 20 exists only in the 40-byte form. In the 20-byte
            // form, the four index bytes at offset 16 end the record exactly.
            data[20] = (byte)checkSum;
        } else
        {
            size = 20;
            data = new byte[size];
            data[12] = (byte)size;
        }
        data[0] = 98;
        data[1] = 8;
        System.arraycopy(ByteUtil2.intToBytes(checkSum), 0, data, 16, 4);
        if (session.getVersion() == 4)
        {
            RecordEncoder.encode(session, data, 24);
        }
    }
}
