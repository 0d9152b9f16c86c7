package unnamed;

public class ByteArrayPacket  extends ByteBackedValue
{
    /**
     * The payload is one byte longer than the data. Byte 0 is 2 when flagged and 0 otherwise.
     */
    public ByteArrayPacket(ColumnEntry data)
    {
        recordId = 351;
        byte buffer[] = new byte[data.bytes.length + 1];
        payload = buffer;
        if (data.flagged)
            buffer[0] = 2;
        System.arraycopy(data.bytes, 0, payload, 1, data.bytes.length);
    }
}
