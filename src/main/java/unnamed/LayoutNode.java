/*
 * Abstract base for nodes in a layout tree: each node holds a type code, a size, flag bits, a
 * style and lazily made lists of children and attributes. createChild turns a type code into the
 * matching node subclass and appends it to this node's children. copyFields uses createChild to
 * rebuild a source node's whole subtree recursively, so copying depends on createChild handling
 * every child type. copyFrom is the ItemNode entry point and casts its argument to LayoutNode, so
 * it needs a LayoutNode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class LayoutNode extends ItemNode {
    /**
     * Passes zeros and the workbook's sheetList up to ItemNode. The style starts as Size2.zero()
     * and the given node becomes the parent.
     */
    public LayoutNode(Workbook shReaderCada, ItemNode node, int type) {
        super(0, 0, shReaderCada.sheetList);
        style = Size2.zero();
        parent = node;
        this.type = type;
    }

    /**
     * Deep copy of a source node into this one. Style is shared by reference, not duplicated,
     * while attributes are appended to whatever this node already holds, so calling it twice
     * doubles them. Each source child is recreated through createChild with
     * Globals.defaultWorkbook and this node as parent, then filled by a recursive call, so the
     * whole subtree is rebuilt. Every element of the source's children must be a LayoutNode, or
     * the assignment from next() throws ClassCastException.
     */
    public void copyFields(LayoutNode dLayoutNode, SheetLinkMapper dCopyContext) {
        style = dLayoutNode.style;
        if (dLayoutNode.attributes != null && dLayoutNode.getAttributes().size() > 0) {
            this.getAttributes().addAll(dLayoutNode.attributes);
        }
        flags = dLayoutNode.flags;
        width = dLayoutNode.width;
        height = dLayoutNode.height;
        if (dLayoutNode.children != null) {
            for (Iterator<LayoutNode> cLayoutNode = dLayoutNode.children.iterator(); cLayoutNode.hasNext(); ) {
                LayoutNode dLayoutNode2 = cLayoutNode.next();
                LayoutNode layoutNode = createChild(dLayoutNode2.type, Globals.defaultWorkbook, this);
                layoutNode.copyFields(dLayoutNode2, dCopyContext);
            }
        }
    }

    @Override
    public void copyFrom(ItemNode node, SheetLinkMapper dContext) {
        copyFields((LayoutNode)node, dContext);
    }

    @Override
    public int getKind() {
        return 2;
    }

    /**
     * Maps a type code to a node subclass, appends the new node to this node's children and
     * returns it. The node argument only becomes the new node's parent, so copyFields passes this
     * for both. Seven codes share BoxNode, 22 builds MathText without the code, and 0 builds
     * ShapeRepeater with a null third argument. Although default is written before case 0, a
     * switch still matches 0 to its own case; any other code, such as 1 or 8, falls to
     * GenericNode.
     */
    public LayoutNode createChild(int type, Workbook shReaderCada, ItemNode node) {
        LayoutNode gLayoutNode = null;
        switch (type) {
            case 6:
            case 9:
            case 17:
            case 3:
            case 4:
            case 7:
            case 12: {
                gLayoutNode = new BoxNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 18: {
                gLayoutNode = new FrameNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 2: {
                gLayoutNode = new FenceNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 10: {
                gLayoutNode = new SubSupNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 15: {
                gLayoutNode = new LimitsNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 13: {
                gLayoutNode = new RadicalNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 5: {
                gLayoutNode = new RowLayoutNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 11: {
                gLayoutNode = new FractionNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 16: {
                gLayoutNode = new BoxSpacing(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 20: {
                gLayoutNode = new FlagState(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 21: {
                gLayoutNode = new FlagState2(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 19: {
                gLayoutNode = new GroupNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 22: {
                gLayoutNode = new MathText(shReaderCada, node);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            default: {
                gLayoutNode = new GenericNode(shReaderCada, node, type);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
            case 0: {
                gLayoutNode = new ShapeRepeater(shReaderCada, node, null);
                this.getChildren().add(gLayoutNode);
                return gLayoutNode;
            }
        }
    }

    /**
     * Creates the list on first access, so callers of this getter never see null. The raw field
     * can still be null, which is why copyFields checks children directly.
     */
    public ArrayList getChildren() {
        if (children == null) {
            children = new ArrayList();
        }
        return this.children;
    }

    /**
     * True when any bit of the mask is set in flags. For example, flags 0b0101 with mask 0b0110
     * gives true, and a mask of 0 always gives false.
     */
    public boolean hasFlag(int dFlag) {
        return (dFlag & flags) != 0x0;
    }

    public ArrayList getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList();
        }
        return this.attributes;
    }

    /**
     * Only sets bits; nothing shown here clears a flag.
     */
    public void addFlag(int n) {
        flags |= n;
    }

    /**
     * copyFields does not carry this over, so a copied node has no format until getFormat makes
     * one.
     */
    public MathFormat format;

    /** The node's own format, made on first use. */
    public MathFormat getFormat() {
        if (format == null) {
            format = new MathFormat();
        }
        return format;
    }

    public Size2 style;
    public float width;
    public float height;
    public ArrayList children;
    public ArrayList attributes;
    public ItemNode parent;
    public int type;
    public int flags;
}
