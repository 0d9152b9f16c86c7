/*
 * An immutable holder of one path. The fields are final, but the command and point arrays are kept
 * exactly as passed, so whoever built them must not change them afterwards.
 */
package unnamed;

/** A path of a preset shape geometry: its commands and their points (in stored, encoded form), its own size and how it is filled and stroked. */
public class GeometryPath {
    public final byte[] commands;
    public final long[] points;
    public final long width;
    public final long height;
    public final byte fill;
    public final boolean stroke;
    public final boolean extrusionOk;

    public GeometryPath(byte[] commands, long[] points, long width, long height, byte fill, boolean stroke, boolean extrusionOk) {
        this.commands = commands;
        this.points = points;
        this.width = width;
        this.height = height;
        this.fill = fill;
        this.stroke = stroke;
        this.extrusionOk = extrusionOk;
    }
}
