/*
 * Holds optional start and end cap buffers, both null until set.
 */
package unnamed;

public class CornerBorders {
    public RecordBuffer endCap = null;
    public RecordBuffer startCap = null;
}
