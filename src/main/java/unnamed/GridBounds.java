/*
 * Plain holder of two corner points, (x1, y1) and (x2, y2), without checks.
 */
package unnamed;

/** The corners of a cell grid in drawing units. */
public class GridBounds {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
}
