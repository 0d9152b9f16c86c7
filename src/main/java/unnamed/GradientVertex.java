/*
 * Reads a point and then four 16-bit channels, in red, green, blue, alpha order.
 */
package unnamed;

/** A corner of a gradient fill: its position and colour (16-bit channels, of which the high byte counts). */
public class GradientVertex {
    public final Point3 point;
    public final Color2 color;

    public GradientVertex(ByteReader reader) {
        point = reader.readPoint();
        // Shifting keeps the high byte: 0xFF00 becomes 255 and 0x8000 becomes 128.
        int red = reader.readUnsignedShort() >> 8;
        int green = reader.readUnsignedShort() >> 8;
        int blue = reader.readUnsignedShort() >> 8;
        int alpha = reader.readUnsignedShort() >> 8;
        // An alpha of 0 is read as fully opaque 255.
        color = Color2.fromArgb(alpha == 0 ? 255 : alpha, red, green, blue);
    }
}
