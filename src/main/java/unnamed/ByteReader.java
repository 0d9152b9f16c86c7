/*
 * Reads enhanced-metafile record fields on top of DataReader's integer, float and byte reads. Each
 * method consumes its fields in order from the current position. align moves the shared source
 * forward to the next multiple of four.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** Reads the values of enhanced metafile records: 32-bit points, rectangles and sizes, colours, transforms, text. */
public class ByteReader extends DataReader {

    public ByteReader(ByteStream source) {
        super(source);
    }

    /** An unsigned 16-bit little-endian value in data at offset. */
    public static int readIndex(byte[] data, int offset) {
        // Example: bytes 0x34, 0x12 give 0x1234. Both bytes are masked, so the result is never
        // negative.
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    public boolean readFlag() {
        return readByte() != 0;
    }

    /** A COLORREF: red, green, blue and a reserved byte. */
    public Color2 readColor() {
        byte[] b = readBytes(4);
        // The fourth byte is read and dropped, so the next field starts after it.
        return Color2.fromRgb(b[0] & 0xff, b[1] & 0xff, b[2] & 0xff);
    }

    public Point3 readPoint() {
        int x = readInt();
        int y = readInt();
        return new Point3(x, y);
    }

    public Size2 readSize() {
        int cx = readInt();
        int cy = readInt();
        return new Size2(cx, cy);
    }

    /** A RECTL: left, top, right, bottom. */
    public Rect3 readRect() {
        int left = readInt();
        int top = readInt();
        int right = readInt();
        int bottom = readInt();
        // The rectangle is stored as two corners and returned as origin and size: left 10 and
        // right 30 give width 20.
        return new Rect3(left, top, right - left, bottom - top);
    }

    /** An XFORM: eM11, eM12, eM21, eM22, eDx, eDy. */
    public TransformMatrix readMatrix() {
        float m11 = readFloat();
        float m12 = readFloat();
        float m21 = readFloat();
        float m22 = readFloat();
        float dx = readFloat();
        float dy = readFloat();
        return new TransformMatrix(m11, m12, m21, m22, dx, dy);
    }

    /** count UTF-16 characters. */
    public String readString(int count) {
        return new String(readBytes(count * 2), StandardCharsets.UTF_16LE);
    }

    /** Skips one 32-bit value. */
    public void skip() {
        skip(4);
    }

    public void skipBytes(int count) {
        skip(count);
    }

    /** Moves to the next 32-bit boundary. */
    public void align() {
        // At position 6, rest is 2, so 2 bytes are skipped to reach 8. A position already on a
        // boundary is left alone.
        long rest = source.position() % 4;
        if (rest != 0) {
            skip(4 - rest);
        }
    }
}
