/*
 * Mutable placement record for a shape on a page. It holds a mode, four edges as doubles, padding,
 * an optional border, a cell range, an expanded flag and a saved anchor. copyFrom clones another
 * element, initialize resets position and cells, and the rounded getters turn the double edges
 * into ints.
 */
package unnamed;

public class PageElement {
    public ShapeLocator owner;
    public int mode;
    public boolean underlined;
    public double left;
    public double right;
    public double top;
    public double bottom;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int paddingLeft;
    public BorderStyle border;
    public int leftCol;
    public int topRow;
    public int rightCol;
    public int bottomRow;
    public boolean expanded;
    public CellAnchorBackup savedAnchor;

    /**
     * Copies every field except owner. The border is cloned into a fresh BorderStyle, so later
     * edits to one element's border don't reach the other, but savedAnchor is shared by reference.
     * If e has no border, this element keeps the border it already had.
     */
    public void copyFrom(PageElement e) {
        this.mode = e.mode;
        this.underlined = e.underlined;
        this.left = e.left;
        this.right = e.right;
        this.top = e.top;
        this.bottom = e.bottom;
        this.paddingTop = e.paddingTop;
        this.paddingRight = e.paddingRight;
        this.paddingBottom = e.paddingBottom;
        this.paddingLeft = e.paddingLeft;
        this.leftCol = e.leftCol;
        this.topRow = e.topRow;
        this.rightCol = e.rightCol;
        this.bottomRow = e.bottomRow;
        this.expanded = e.expanded;
        this.savedAnchor = e.savedAnchor;
        if (e.border != null) {
            BorderStyle copy = new BorderStyle();
            this.border = copy;
            BorderStyle source = e.border;
            copy.style = source.style;
            copy.color = source.color;
            copy.width = source.width;
            copy.spacing = source.spacing;
            copy.radius = source.radius;
            copy.topWidth = source.topWidth;
            copy.rightWidth = source.rightWidth;
            copy.bottomWidth = source.bottomWidth;
            copy.leftWidth = source.leftWidth;
            copy.shadowColor = source.shadowColor;
            copy.visible = source.visible;
        }
    }

    public int roundedTop() {
        // Adds 0.5 and then truncates, so 2.5 gives 3 and 2.4 gives 2. A negative value such as
        // -2.7 gives -2, because the cast truncates toward zero.
        return (int) (top + .5);
    }

    public int roundedLeft() {
        return (int) (left + .5);
    }

    public int roundedRight() {
        // Negative edges are truncated without the half step, so -1.3 gives -1, where adding 0.5
        // first would give 0. Non-negative edges round as in roundedTop.
        if (right < 0) {
            return (int) right;
        } else {
            return (int) (right + .5);
        }
    }

    public int roundedBottom() {
        if (bottom < 0) {
            return (int) bottom;
        } else {
            return (int) (bottom + .5);
        }
    }

    /**
     * A new element starts in mode 2, with all numbers at 0 and no border or saved anchor.
     */
    public PageElement(ShapeLocator canvas) {
        owner = canvas;
        mode = 2;
    }

    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }

        this.mode = mode;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    /**
     * Starts the anchor over in the given mode: position and cells at 0, no saved anchor.
     */
    public void initialize(int mode) {
        this.mode = mode;
        // Padding, border, underlined and expanded keep their current values.
        left = top = right = bottom = 0;
        leftCol = topRow = rightCol = bottomRow = 0;
        savedAnchor = null;
    }
}
