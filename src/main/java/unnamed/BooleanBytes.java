/*
 * Encodes a Boolean as one data byte, 1 for true and 0 for false, under record type 22.
 */
package unnamed;

public class BooleanBytes extends ByteBackedValue {
    public BooleanBytes(Object obj) {
        this.recordType = 22;
        this.data = new byte[1];
        if (((Boolean) obj).booleanValue()) {
            this.data[0] = 1;
        }
    }
}
