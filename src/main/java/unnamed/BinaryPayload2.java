/*
 * A byte buffer with a length field that counts zero header bytes.
 */
package unnamed;

public class BinaryPayload2 extends FixedSizeElement {
    public byte[] data;
    public int length;

    @Override
    public int getHeaderLength() {
        return 0;
    }
}
