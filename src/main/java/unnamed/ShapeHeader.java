/*
 * Keeps a shape record's type, id and flag bits; the flip tests read single bits from the flags.
 * copyFrom copies the type and flags but leaves shapeId as it was, so a copied header keeps its
 * own id.
 */
package unnamed;

/**
 * The shape record of a drawing: shape type, shape id and the persistent flags (0x1 group, 0x2
 * child, 0x10 OLE shape, 0x40 flipped horizontally, 0x80 flipped vertically, 0x100 connector).
 */
public class ShapeHeader {
    public int shapeType;
    public int shapeId;
    public int flags;

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public boolean isFlippedHorizontally() {
        // Tests bit 0x40 alone, so other flags set alongside it do not change the answer.
        return (flags & 0x40) != 0;
    }

    public boolean isFlippedVertically() {
        return (flags & 0x80) != 0;
    }

    public void copyFrom(ShapeHeader source) {
        shapeType = source.shapeType;
        flags = source.flags;
    }
}
