package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.OutputStream;
import java.io.PrintStream;

/** The stream EMF records are written to: little-endian numbers, rectangles, points and transforms. */
public class EmfOutputStream extends PrintStream {
    public EmfOutputStream(OutputStream out, boolean autoFlush) {
        super(out, autoFlush);
    }

    public void writeByte(int value) {
        write(value);
    }

    public void writeShort(int value) {
        write(value);
        write(value >>> 8);
    }

    public void writeInt(int value) {
        writeShort(value);
        writeShort(value >>> 16);
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    /** A RECTL: left, top, right and bottom. */
    public void writeRectangle(Rectangle r) {
        writeInt(r.x);
        writeInt(r.y);
        writeInt(r.x + r.width);
        writeInt(r.y + r.height);
    }

    /** A POINTL: x and y. */
    public void writePoint(Point p) {
        writeInt(p.x);
        writeInt(p.y);
    }

    /** An XFORM: eM11, eM12, eM21, eM22, eDx and eDy. */
    public void writeTransform(AffineTransform t) {
        writeFloat((float) t.getScaleX());
        writeFloat((float) t.getShearY());
        writeFloat((float) t.getShearX());
        writeFloat((float) t.getScaleY());
        writeFloat((float) t.getTranslateX());
        writeFloat((float) t.getTranslateY());
    }
}
