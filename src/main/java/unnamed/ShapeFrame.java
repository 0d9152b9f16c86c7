/*
 * Holds one placement bounds object created with the frame and returns that same object on every
 * call.
 */
package unnamed;

/** The placement frame of a shape. */
public class ShapeFrame {
    public final FrameBounds bounds = new FrameBounds();

    public FrameBounds bounds() {
        return this.bounds;
    }
}
