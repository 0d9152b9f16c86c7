/*
 * A layout node holding two size triples, one for the base and one for its limit, which callers
 * set directly.
 */
package unnamed;

/** A base with a limit above or below it (type 15). */
public class LimitsNode extends LayoutNode {
    public float baseWidth;
    public float baseHeight;
    public float baseDepth;
    public float limitWidth;
    public float limitHeight;
    public float limitDepth;

    /**
     * Workbook, parent and type go straight to LayoutNode; all six sizes start at zero.
     */
    public LimitsNode(Workbook workbook, ItemNode parent, int type) {
        super(workbook, parent, type);
    }
}
