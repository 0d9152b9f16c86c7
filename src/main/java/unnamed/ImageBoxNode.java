/*
 * A LayoutNode with four boolean states, a priority starting at 1, and a bit-flag word, flags4,
 * tested and set through hasFlag3 and addFlag3.
 */
package unnamed;

public class ImageBoxNode extends LayoutNode {
    public boolean dirty = false;
    public boolean hidden = false;
    public boolean pinned = false;
    public boolean visible = false;

    public int flags4;
    public int priority = 1;

    public ImageBoxNode(Workbook wb, ItemNode item, int attr) {
        super(wb, item, attr);
    }

    /** {@inheritDoc} */
    @Override
    public void copyFields(LayoutNode src, SheetLinkMapper c) {
        // The cast throws ClassCastException unless src is an ImageBoxNode.
        ImageBoxNode mSrc = (ImageBoxNode) src;
        flags4 = mSrc.flags4;
        hidden = mSrc.hidden;
        priority = mSrc.priority;
        pinned = mSrc.pinned;
        dirty = mSrc.dirty;
        visible = mSrc.visible;
        super.copyFields(src, c);
    }

    public boolean hasFlag3(int flag) {
        // True if any bit of flag is set; with flags4 5 and flag 4, the result is true.
        return (flag & flags4) != 0;
    }

    public void addFlag3(int flag) {
        flags4 |= flag;
    }

}
