/*
 * Describes an image fill: the picture, a wrap mode, a source rectangle and a transform.
 * createPaint turns these into an AWT TexturePaint, and duplicate makes a copy that can take
 * another transform.
 */
package unnamed;

import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;

/**
 * Fills with a picture: the part of the image inside the rectangle, repeated as the wrap mode says
 * (0 tile, 1 flip horizontally, 2 flip vertically, 3 flip both, 4 clamp) and placed by the transform.
 */
public class ImageBrush extends Brush {
    public DecodedPicture bitmap;
    public int wrapMode;
    public Rect3 bounds;
    public Transform transform = new Transform();

    public ImageBrush(DecodedPicture bitmap, int wrapMode, float x, float y, float width, float height) {
        this.bitmap = bitmap;
        this.wrapMode = wrapMode;
        this.bounds = new Rect3(x, y, width, height);
    }

    public ImageBrush(DecodedPicture bitmap) {
        // Covers the whole picture, with wrap mode 0.
        this(bitmap, 0, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }

    /** Tiles the picture over the rectangle placed by the transform. */
    public Paint createPaint() {
        // The rectangle is mapped by the transform, and its axis-aligned bounds become the
        // TexturePaint anchor. The picture is therefore scaled to those bounds and repeated from
        // there: bounds 0,0,10,10 under a 2x scale give 20 by 20 tiles, and a rotation only widens
        // the bounds.
        Rectangle2D anchor = new Rectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
        return new TexturePaint(bitmap.image, transform.affine.createTransformedShape(anchor).getBounds2D());
    }

    /** A copy with its own transform; the picture is shared. */
    public Object duplicate() {
        ImageBrush copy = new ImageBrush(bitmap, wrapMode, bounds.x, bounds.y, bounds.width, bounds.height);
        copy.transform = transform.copy();
        return copy;
    }
}
