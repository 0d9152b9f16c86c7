/*
 * Holds a page box as plain mutable fields and converts it into an iText Rectangle with the same
 * corners, rotation and background colour. The copy constructor copies every field, so a copy can
 * be resized or rotated without changing the source, though both keep the same backgroundColor
 * object.
 */
package unnamed;

import com.itextpdf.text.Rectangle;

/** A page box in points (lower-left and upper-right corners), its rotation and background colour. */
public class PageRectangle {
    public float llx;
    public float lly;
    public float urx;
    public float ury;
    public int rotation;
    public FontSpec backgroundColor;

    public PageRectangle(float llx, float lly, float urx, float ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    /**
     * A box anchored at the origin: llx and lly stay 0, so urx and ury are the page's width and
     * height.
     */
    public PageRectangle(float urx, float ury, int rotation) {
        this(0f, 0f, urx, ury);
        this.rotation = rotation;
    }

    public PageRectangle(PageRectangle other) {
        this(other.llx, other.lly, other.urx, other.ury);
        rotation = other.rotation;
        backgroundColor = other.backgroundColor;
    }

    /**
     * The rotation goes to the Rectangle constructor, and backgroundColor is passed on as is, even
     * when it is null.
     */
    public Rectangle toRectangle() {
        Rectangle rectangle = new Rectangle(llx, lly, urx, ury, rotation);
        rectangle.setBackgroundColor(backgroundColor);
        return rectangle;
    }
}
