/*
 * Holds a workbook's drawing-group counters and id clusters.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The drawing group of a workbook: the last drawing id, the id clusters (ShapeIdPair) and the
 * overall shape id range.
 */
public class DrawingGroup {
    public int nextId;
    public ArrayList items = new ArrayList();
    public IdBlock idBlock = new IdBlock();
}
