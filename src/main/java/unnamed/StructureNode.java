/*
 * Node record holding a name, parent, tag, type and its own copy of the layout flags, plus a
 * one-way closed state. The constructor copies each layout setting into a new ExclusiveFlags, so
 * this node does not share that object with the caller. getName upper-cases the name when either
 * fill flag is set. finish and finalization both call close, which sets closed once and ignores
 * later calls.
 */
package unnamed;

public class StructureNode
        implements RequestEntry {
    public boolean closed = false;
    public Size2 rect;
    public Rect3 padding = new Rect3(0.0F, 0.0F, 0.0F, 0.0F);
    public String name = "";
    public Font2 parentNode;
    public Color2 nodeTag;
    public int nodeType;
    public ExclusiveFlags style;

    public StructureNode(String paramString, Font2 paramElement, Color2 paramProviderSync, ExclusiveFlags paramLayoutSettings, int nodeType) {
        this.name = paramString;
        this.parentNode = paramElement;
        this.nodeTag = paramProviderSync;
        this.nodeType = nodeType;
        // Example: type 2 with name "" becomes type 1, while type 2 with a non-empty name stays 2.
        if (nodeType == 2 && (paramString == null || "".equals(paramString))) {
            this.nodeType = 1;
        }
        // copy of the given layout settings
        this.style = new ExclusiveFlags();
        style.setAlignLeft(paramLayoutSettings.alignLeft);
        style.setAlignRight(paramLayoutSettings.alignRight);
        style.setAlignTop(paramLayoutSettings.alignTop);
        style.setAlignBottom(paramLayoutSettings.alignBottom);
        style.offset = paramLayoutSettings.getOffset();
        style.setFillHeight(paramLayoutSettings.fillHeight);
        style.setFillWidth(paramLayoutSettings.fillWidth);
        style.none = paramLayoutSettings.none;
    }

    @Override
    public String getName() {
        String lname = this.name;
        // Example: name "cell" with fillWidth true returns "CELL"; the stored name is left
        // unchanged.
        if (lname != null && this.style != null && (this.style.fillWidth || this.style.fillHeight)) {
            lname = lname.toUpperCase();
        }
        return lname;
    }

    public void close(boolean doRelease) {
        if (closed) {
            return;
        }
        closed = true;
    }

    @Override
    public Font2 getParentNode() {
        return parentNode;
    }

    @Override
    public void finalize() {
        close(false);
    }

    @Override
    public ExclusiveFlags getStyle() {
        return this.style;
    }

    @Override
    public Color2 getNodeTag() {
        return nodeTag;
    }

    @Override
    public void setName(String paramString) {
        this.name = paramString;
    }

    @Override
    public void finish() {
        close(true);
    }
}
