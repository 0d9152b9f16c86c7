/*
 * Counts the shape ids of a drawing and keeps the end of the reserved range past them.
 */
package unnamed;

/**
 * The shape ids of a drawing: the last id handed out (shapeCount), the end of the reserved id
 * range (endId) and the number of id clusters (groupCount).
 */
public class IdBlock {
    public int endId;
    public int groupCount;
    public int shapeCount;

    /**
     * Hands out count more ids; the range grows when they pass its end.
     */
    public void reserve(int count) {
        // With shapeCount 10 and endId 8, reserve(3) gives shapeCount 13 and endId 14. An equal
        // value also moves endId one past shapeCount; groupCount is never touched.
        shapeCount += count;
        if (shapeCount >= endId) {
            endId = shapeCount + 1;
        }
    }
}
