/*
 * Reads flags, points, sizes, rectangles, colors, zero-terminated strings and groups of point
 * lists by combining the byte and short reads inherited from BaseReader. Each method consumes its
 * fields in a fixed order, so the calls must follow the layout of the data.
 */
package unnamed;

public class BinaryStreamReader extends BaseReader {

    public final ByteArrayOutput stream;

    public BinaryStreamReader(ByteArrayOutput stream) {

        super(stream);
        this.stream = stream;
    }

    public boolean readFlag() {
        // Any nonzero byte counts as true.
        return this.readByte() != 0;
    }


    /**
     * Each point is two 16-bit values read x first, sign-kept as the shorts readShort gives.
     */
    public Point3[] readPoints(int count) {
        Point3[] points = new Point3[count];

        for (int i = 0; i < count; i++) {
            points[i] = new Point3();
            points[i].x = this.readShort();
            points[i].y = this.readShort();
        }

        return points;
    }

    public Point3 readPoint() {
        // Unlike readPoints, y comes first in the stream and x second.
        int y = super.readShort();
        int x = super.readShort();
        return new Point3((short) x, (short) y);
    }

    public String readString(int length, Charset2 decoder) {
        byte[] bytes = new byte[length];
        int i;
        for (i = 0; i < length; i++) {
            byte b = this.readByte();
            // Reading stops at the first zero byte, so the stream advances by that byte's index
            // plus one rather than by length. For example, length 8 with a zero at index 3
            // consumes 4 bytes and decodes 3.
            if (b == 0) {
                break;
            }
            bytes[i] = b;
        }

        return TextHelper.strip(decoder.decode(bytes, 0, i), '\0');
    }


    public int[] readIntArray(int count) {
        int[] points = new int[count];

        for (int i = 0; i < count; i++) {
            points[i] = super.readShort();
        }

        return points;
    }


    public Size2 readSize() {
        // Height is stored before width.
        int height = super.readShort();
        int width = super.readShort();

        return new Size2(width, height);
    }


    public Rect3 readRect() {
        // The four shorts are passed in reverse order, so the last value read becomes the first
        // argument.
        int[] bounds = this.readIntArray(4);
        return Rect3.create(bounds[3], bounds[2], bounds[1], bounds[0]);
    }


    public Rect3 readRectDirect() {
        int[] bounds = this.readIntArray(4);
        return new Rect3(bounds[3], bounds[2], bounds[1], bounds[0]);
    }


    /**
     * A rectangle stored as bottom, right, top, left corners.
     */
    public Rect3 readBounds() {
        int[] bounds = this.readIntArray(4);
        return Rect3.fromCorners(bounds[3], bounds[2], bounds[1], bounds[0]);
    }


    public Color2 readColor() {
        int red = this.readByte();
        int green = this.readByte();
        int blue = this.readByte();
        // The fourth color byte is consumed and ignored.
        this.readByte();

        return Color2.fromRgb(red & 0xff,
                green & 0xff,
                blue & 0xff);
    }


    public Point3[] readPoints() {
        // The count is cut to its low 16 bits as an unsigned value, so 0xFFFF gives 65535 points.
        return this.readPoints(super.readCount() & 0xFFFF);
    }


    public Point3[][] readPolyPolygon() {
        int groups = super.readCount();
        Point3[][] points = new Point3[groups][];

        int count = groups & 0xFFFF;
        // All group sizes come first as shorts, followed by each group's points in order.
        int[] counts = this.readIntArray(count);
        for (int i = 0; i < count; i++) {
            points[i] = this.readPoints(counts[i]);
        }

        return points;
    }

}
