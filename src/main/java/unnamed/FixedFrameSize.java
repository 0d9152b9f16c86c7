/*
 * Passes width and height up to FrameSize and also keeps them in its own final fields, so they are
 * read directly and cannot change after construction.
 */
package unnamed;

/** A frame size whose width and height are fixed, not only its sides. */
public class FixedFrameSize extends FrameSize {
    public final int width;
    public final int height;

    public FixedFrameSize(int width, int height) {
        super(width, height);
        this.width = width;
        this.height = height;
    }
}
