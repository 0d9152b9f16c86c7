/*
 * Keeps its own copy of a byte array, so later writes to the source don't show here.
 */
package unnamed;

public class ByteArrayCopy implements OctetValue {
    public byte[] bytes;

    public ByteArrayCopy(byte[] source) {
        int length = source.length;
        this.bytes = new byte[length];
        System.arraycopy(source, 0, this.bytes, 0, length);
    }
}
