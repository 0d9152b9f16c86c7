/*
 * Builds a record of type 0x160 whose data is the column's bytes after one leading byte, which is
 * 0x02 when the column is flagged and 0 otherwise.
 */
package unnamed;

public class ByteRecord extends ByteBackedValue {
    public ByteRecord(ColumnEntry column) {
        super();
        recordType = 0x160;
        data = new byte[column.bytes.length + 1];
        if (column.flagged) {
            data[0] = 0x02;
        }
        System.arraycopy(column.bytes, 0, data, 1, column.bytes.length);
    }

}
