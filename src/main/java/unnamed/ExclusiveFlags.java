/*
 * Holds layout flags in exclusive pairs: left/right, top/bottom and fill width/height. Each setter
 * that turns one flag on turns its partner off. A vertical offset counts only with a matching
 * alignment. copyInto moves one set into another through those setters, and isNone reports whether
 * anything beyond left alignment, or top/bottom alignment without an offset, is set.
 */
package unnamed;

public class ExclusiveFlags {

    public boolean alignLeft;
    public boolean alignRight;
    public boolean alignTop;
    public boolean alignBottom;
    public double offset;
    public boolean fillWidth;
    public boolean fillHeight;
    public boolean none;
    /** Superscript or subscript text keeps its full size. */
    public boolean keepSize;

    public ExclusiveFlags() {
        alignLeft = false;
        alignRight = false;
        alignTop = false;
        alignBottom = false;
        offset = 0.0;
        fillWidth = false;
        fillHeight = false;
        none = false;
    }

    /**
     * Going through the setters keeps the target exclusive even if the source's public fields were
     * set directly: a source with both alignLeft and alignRight true ends as right only, because
     * setAlignRight runs last. Offset is copied as getOffset's value, so an offset that does not
     * apply becomes 0.
     */
    public static void copyInto(ExclusiveFlags from, ExclusiveFlags into) {
        into.setAlignLeft(from.alignLeft);
        into.setAlignRight(from.alignRight);
        into.setAlignTop(from.alignTop);
        into.setAlignBottom(from.alignBottom);
        into.offset = from.getOffset();
        into.setFillWidth(from.fillWidth);
        into.setFillHeight(from.fillHeight);
        into.none = from.none;
    }

    /**
     * A negative offset applies only with bottom alignment and a positive one only with top
     * alignment; for example, alignTop with offset -3 returns 0.
     */
    public double getOffset() {
        if ((alignBottom) && (offset < 0)) {
            return offset;
        }
        if ((alignTop) && (offset > 0)) {
            return offset;
        }
        return 0;
    }

    /**
     * Setter method.
     *
     * @param align left
     */
    public void setAlignLeft(boolean align) {
        alignLeft = align;
        if (alignLeft) {
            alignRight = false;
        }
    }

    /**
     * Setter method.
     *
     * @param align right
     */
    public void setAlignRight(boolean align) {
        alignRight = align;
        if (alignRight) {
            alignLeft = false;
        }
    }

    /**
     * Setter method.
     *
     * @param align top
     */
    public void setAlignTop(boolean align) {
        alignTop = align;
        if (alignTop) {
            alignBottom = false;
        }
    }

    /**
     * Setter method.
     *
     * @param align bottom
     */
    public void setAlignBottom(boolean align) {
        alignBottom = align;
        if (alignBottom) {
            alignTop = false;
        }
    }

    /**
     * Setter method.
     *
     * @param fill width
     */
    public void setFillWidth(boolean fill) {
        fillWidth = fill;
        if (fillWidth) {
            fillHeight = false;
        }
    }

    /**
     * Setter method.
     *
     * @param fill height
     */
    public void setFillHeight(boolean fill) {
        fillHeight = fill;
        if (fillHeight) {
            fillWidth = false;
        }
    }

    /**
     * Returns true when no right alignment, active offset, fill or 'none' flag is set.
     *
     * @return boolean
     */
    public boolean isNone() {
        if (alignRight) {
            return false;
        }
        // This tests the raw offset, not getOffset, so alignTop with offset -2 returns false here
        // although getOffset gives 0.
        if (((alignTop) || (alignBottom)) && (offset != 0)) {
            return false;
        }
        if (fillWidth) {
            return false;
        }
        if (fillHeight) {
            return false;
        }
        return !none;
    }
}
