/*
 * A cursor over a font's byte array: readBytes copies the next count bytes and advances position,
 * and readShort builds on it.
 */
package unnamed;

import java.util.Arrays;

/** The bytes of a font program (a CFF table), read front to back; numbers are big-endian. */
public class FontDataInput {
    public final byte[] data;
    public int position;

    public FontDataInput(byte[] data) {
        this.data = data;
    }

    public byte[] readBytes(int count) {
        if (count < 0 || position + count > data.length) {
            throw new IllegalStateException("Unexpected end of font data.");
        }
        byte[] b = Arrays.copyOfRange(data, position, position + count);
        position += count;
        return b;
    }

    public short readShort() {
        byte[] b = readBytes(2);
        // Bytes 0x01 0x02 give 258, while 0xFF 0xFE give -2, because the cast back to short keeps
        // the sign.
        return (short) ((b[0] & 0xff) << 8 | (b[1] & 0xff));
    }
}
