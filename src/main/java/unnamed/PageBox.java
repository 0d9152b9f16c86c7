/*
 * Copies the four edges out of an iText Rectangle once, so later changes to the rectangle do not
 * affect the box.
 */
package unnamed;

import com.itextpdf.text.Rectangle;

/** A page's rectangle in PDF units, origin at the bottom left. */
public final class PageBox {
    public final float left;
    public final float bottom;
    public final float right;
    public final float top;

    public PageBox(Rectangle rectangle) {
        left = rectangle.getLeft();
        bottom = rectangle.getBottom();
        right = rectangle.getRight();
        top = rectangle.getTop();
    }
}
