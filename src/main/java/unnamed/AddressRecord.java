package unnamed;

public class AddressRecord
        extends ByteBackedValue
{
    /**
     * Six-byte payload: a 4-byte reference, then a flag byte with bit 0 for row absolute and bit 1
     * for column not relative. Byte 5 stays 0.
     */
    public AddressRecord(ChildEntry entry)
    {
        this.recordType = 163;
        this.data = new byte[6];
        byte[] csum = ByteUtil2.toFixedBytes(entry.reference);
        System.arraycopy(csum, 0, this.data, 0, 4);
        byte ref = (byte) (entry.rowAbsolute ? 1 : 0);
        if (!entry.colRelative) {
            ref = (byte) (ref | 0x2);
        }
        this.data[4] = ref;
    }
}
