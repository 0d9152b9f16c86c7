/*
 * Builds the record with type 1083 and the value turned into four bytes by ByteUtil2.toIntBytes.
 */
package unnamed;

/**
 * The begin record (1083) of one element of a binary-workbook list (ListWriter: 1115 ... 1116):
 * the element's value as a 4-byte number; ListWriter ends each element with its 1084 record.
 */
public class MessageWriter extends ByteBackedValue {
    public MessageWriter(int value) {
        super(1083);
        data = ByteUtil2.toIntBytes(value);
    }
}
