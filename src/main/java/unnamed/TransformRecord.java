/*
 * Writes a fixed 36-byte record of type 16426 that carries an affine transform; getType and
 * getSize report the same constants that write uses.
 */
package unnamed;

import java.awt.geom.AffineTransform;

/**
 * Record carrying an affine world transform.
 */
public class TransformRecord extends EmfPlusOutputRecord {

    public AffineTransform transform;

    public TransformRecord(AffineTransform transform) {
        this.transform = transform;
    }

    @Override
    public int getType() {
        return 16426;
    }

    @Override
    public int getSize() {
        return 36;
    }

    @Override
    public int write(EmfOutputStream out) {
        out.writeShort(16426);
        out.writeShort(0);

        // 36 is the whole record and 24 is what follows this 12-byte header (2+2+4+4), so
        // writeTransform must write exactly 24 bytes for the returned size to hold.
        out.writeInt(36);
        out.writeInt(24);
        out.writeTransform(this.transform);
        return 36;
    }
}
