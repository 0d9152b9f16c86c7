package unnamed;

public class AddressRecord
        extends ByteBackedValue
{
    /**
     * Six-byte payload: the 4-byte column index, then a flag byte with bit 0 for a hidden button
     * and bit 1 for no button. Byte 5 stays 0.
     */
    public AddressRecord(FilterColumn entry)
    {
        this.recordType = 163;
        this.data = new byte[6];
        byte[] csum = ByteUtil2.intToBytes(entry.columnIndex);
        System.arraycopy(csum, 0, this.data, 0, 4);
        byte ref = (byte) (entry.hiddenButton ? 1 : 0);
        if (!entry.showButton) {
            ref = (byte) (ref | 0x2);
        }
        this.data[4] = ref;
    }
}
