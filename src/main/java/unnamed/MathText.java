/*
 * Holds an equation text run; copyFields copies another MathText's text, format and operator marks
 * before copying the base fields.
 */
package unnamed;

import java.util.ArrayList;

/** A run of text of an equation (type 22), with its own format if it has one, and the operators marked for spacing. */
public class MathText extends LayoutNode {
    public String text = "";
    public MathFormat runFormat;
    public ArrayList<OperatorMark> segments;

    public MathText(Workbook workbook, ItemNode parent) {
        super(workbook, parent, 22);
    }

    public MathFormat getRichText() {
        return runFormat;
    }

    @Override
    public void copyFields(LayoutNode other, SheetLinkMapper map) {
        MathText node = (MathText) other;
        this.text = node.text;
        this.runFormat = node.runFormat;
        // The list is copied, so adding or removing marks leaves the source alone, but the
        // OperatorMark objects and runFormat are shared.
        this.segments = node.segments == null ? null : new ArrayList<OperatorMark>(node.segments);
        super.copyFields(other, map);
    }
}
