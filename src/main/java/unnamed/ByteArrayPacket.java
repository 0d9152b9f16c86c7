/*
 * Wraps a column entry's bytes in a buffer one byte longer, whose leading byte marks flagged
 * entries.
 */
package unnamed;

public class ByteArrayPacket  extends ByteBackedValue
{
    public ByteArrayPacket(ColumnEntry data)
    {
        recordType = 351;
        byte buffer[] = new byte[data.bytes.length + 1];
        this.data = buffer;
        // Byte 0 stays zero unless the entry is flagged; the payload always starts at index 1.
        if (data.flagged)
            buffer[0] = 2;
        System.arraycopy(data.bytes, 0, buffer, 1, data.bytes.length);
    }
}
