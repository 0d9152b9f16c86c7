/*
 * A render-tree node for a placed picture; visitors reach it through accept, which calls
 * visitImage.
 */
package unnamed;

/** An image placed in the render tree: its top-left corner, its size and its encoded bytes. */
public class ImageSegment extends ReferenceVisitable {
    public Point3 origin;
    public Size2 size;
    private byte[] data;

    public ImageSegment(Point3 origin, Size2 size, byte[] data) {
        this.origin = origin;
        this.size = size;
        this.data = data;
    }

    /** New encoded bytes for the image, e.g. after it was resampled. */
    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** The image's type code, as ImageUtils.detectType gives it. */
    public int getKind() {
        // Worked out from the bytes on every call, so the result follows any setData change; null
        // data or data shorter than 4 bytes gives UNKNOWN.
        return ImageUtils.detectType(data);
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitImage(this);
    }
}
