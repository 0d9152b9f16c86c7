/*
 * Holds one sheet's or chart's share of the drawing group: its id, an id block derived from that
 * id, and its picture index.
 */
package unnamed;

/**
 * The drawing of one sheet or chart inside the drawing group: its drawing id, its shape id range
 * and its pictures.
 */
public class DrawingPart {
    public ShapeCollection owner;
    public DrawingGroup group;
    public int drawingId;
    public IdBlock partHeader = new IdBlock();
    public PictureStore indexTable = new PictureStore();

    public DrawingPart(ShapeCollection owner, DrawingGroup group, int drawingId) {
        this.owner = owner;
        this.group = group;
        this.drawingId = drawingId;
        // The drawing id is shifted by 10 bits, so drawing 2 gets 2048 and endId becomes 2049.
        partHeader.shapeCount = drawingId << 10;
        partHeader.endId = partHeader.shapeCount + 1;
    }

    /**
     * A new drawing whose shape ids end at lastId.
     */
    public DrawingPart(ShapeCollection owner, DrawingGroup group, int drawingId, int lastId) {
        this(owner, group, drawingId);
        // With lastId 2060, endId becomes 2061 and the part counts one group.
        partHeader.endId = lastId + 1;
        partHeader.groupCount = 1;
    }
}
