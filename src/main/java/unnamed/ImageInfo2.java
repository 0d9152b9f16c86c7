/*
 * An immutable result of measuring image data; width and height are 0 when the reader could not
 * tell the size.
 */
package unnamed;

/** An image's type code (see ImageFormat) and its size in pixels. */
public class ImageInfo2 {
    public final int type;
    public final int width;
    public final int height;

    public ImageInfo2(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
