/*
 * Starts as a unit window at the origin, with no extent set yet.
 */
package unnamed;

/** The window of a metafile device context: logical origin and extent, and whether the extent was set. */
public class DeviceContext {
    public Rect3 window = new Rect3(0, 0, 1, 1);
    public boolean hasWindowExtent;
}
