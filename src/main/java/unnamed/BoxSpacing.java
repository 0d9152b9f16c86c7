/*
 * Holds a layout node's margins and paddings on four sides, plus a kind and an explicit flag.
 * Copying from another node carries over only kind and explicit, then runs the base copy.
 */
package unnamed;

public class BoxSpacing extends LayoutNode
{
    public float marginTop;
    public float paddingBottom;
    public int kind;
    public float paddingRight;
    public float marginBottom;
    public float marginRight;
    public float paddingLeft;
    public float marginLeft;
    public float paddingTop;
    /**
     * Starts false after construction and takes the source node's value in copyFields.
     */
    public boolean explicit;
    
    public BoxSpacing(final Workbook workbook, final ItemNode itemNode, final int kind) {
        super(workbook, itemNode, kind);
        this.explicit = false;
    }
    
    @Override
    public void copyFields(final LayoutNode layoutNode, final SheetLinkMapper copyContext) {
        final BoxSpacing boxSpacing = (BoxSpacing)layoutNode;
        // Kind and explicit are written before the superclass copy runs; this method leaves the
        // margin and padding fields as they are.
        this.kind = boxSpacing.kind;
        this.explicit = boxSpacing.explicit;
        super.copyFields(layoutNode, copyContext);
    }
}
