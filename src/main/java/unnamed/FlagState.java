/*
 * Layout node carrying an int bit mask and eight display booleans. The booleans start false, and
 * copyFields copies all nine values from another FlagState before handing on to the parent's
 * copyFields.
 */
package unnamed;

public class FlagState extends LayoutNode {
    public int flags3;
    public boolean showDivider;
    public boolean showTitle;
    public boolean showIcon;
    public boolean showSubtitle;
    public boolean showBorder;
    public boolean showShadow;
    public boolean showMargin;
    public boolean showBadge;
    
    public FlagState(final Workbook workbook, final ItemNode item, final int xfIndex) {
        super(workbook, item, xfIndex);
        this.showDivider = false;
        this.showTitle = false;
        this.showIcon = false;
        this.showSubtitle = false;
        this.showBorder = false;
        this.showShadow = false;
        this.showMargin = false;
        this.showBadge = false;
    }
    
    @Override
    public void copyFields(final LayoutNode other, final SheetLinkMapper map) {
        // Throws ClassCastException if other is not a FlagState.
        final FlagState flagState = (FlagState)other;
        this.flags3 = flagState.flags3;
        this.showDivider = flagState.showDivider;
        this.showTitle = flagState.showTitle;
        this.showIcon = flagState.showIcon;
        this.showSubtitle = flagState.showSubtitle;
        this.showBorder = flagState.showBorder;
        this.showShadow = flagState.showShadow;
        this.showMargin = flagState.showMargin;
        this.showBadge = flagState.showBadge;
        super.copyFields(other, map);
    }
    
    public boolean hasFlag2(final int newFlags) {
        // True when any bit of the argument is set in flags3. With flags3 0b0101, 0b0100 gives
        // true, 0b0010 gives false, and 0 always gives false.
        return (newFlags & this.flags3) != 0x0;
    }
    
    public void addFlag2(final int newFlags) {
        // Bits are only added here; no member of this class clears them.
        this.flags3 |= newFlags;
    }
}
