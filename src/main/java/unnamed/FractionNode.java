/*
 * Holds an equation node's operator symbol, flags and layout kind, plus the widths and heights
 * measured for its numerator, denominator, base and whole.
 */
package unnamed;

/** An n-ary operator of an equation (type 11): its symbol, limits and base, with the sizes laid out. */
public class FractionNode extends LayoutNode {
    public String symbol = "\u222B";
    public boolean small;
    public int layoutKind;
    public boolean hideNumerator;
    public boolean hideDenominator;
    public float symbolWidth;
    public float symbolSpan;
    public float numeratorWidth;
    public float numeratorHeight;
    public float denominatorWidth;
    public float denominatorHeight;
    public float baseWidth;
    public float baseHeight;
    public float baseNodeWidth;
    public float baseNodeHeight;
    public float totalWidth;
    public float totalHeight;
    public float gap;

    public FractionNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }

    @Override
    public void copyFields(LayoutNode other, SheetLinkMapper map) {
        // other must be a FractionNode. Only the settings are copied; the measured sizes and the
        // gap are left for the copy's own layout, and the remaining fields go through
        // LayoutNode.copyFields.
        FractionNode node = (FractionNode) other;
        this.symbol = node.symbol;
        this.small = node.small;
        this.layoutKind = node.layoutKind;
        this.hideNumerator = node.hideNumerator;
        this.hideDenominator = node.hideDenominator;
        super.copyFields(other, map);
    }
}
