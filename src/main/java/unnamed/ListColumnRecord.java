package unnamed;

/**
 * Record 347 built from a parameter block: the id goes in bytes 0 to 3, gaps are filled with -1
 * bytes, and entries are written from offset 24.
 */
public class ListColumnRecord extends ByteBackedValue {
    public ListColumnRecord(RecordInfo record) {
        ParamBlock param = record.params;
        this.recordType = 347;
        int len = MathStringHelpers.computeLengthProduct(param.count, 2, 48);
        this.data = new byte[len];
        System.arraycopy(ByteUtil2.toBytes(param.id), 0, this.data, 0, 4);
        byte value = -1;
        this.fill(8, 12, value);
        int countOffset = ByteUtils.writeString(this.data, 24, param.count);
        this.fill(countOffset, 20, value);
    }

}
