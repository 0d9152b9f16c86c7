/*
 * A mutable pair of an owning drawing id and an id count, with no logic.
 */
package unnamed;

/**
 * One id cluster of the drawing group: the drawing it belongs to and how many ids it holds.
 */
public class ShapeIdPair {
    public int drawingId;
    public int count;
}
