/*
 * Ties a chart node to its document and its slot. Only parent can change afterwards, and isEnabled
 * follows parent links up to the root.
 */
package unnamed;

/** A node of a chart part: its document, its position among the parent's children, and its parent. */
public class ChartElement {
    public final ChartDocument document;
    public final ChartElementInfo position;
    public ChartElement parent;

    public ChartElement(ChartDocument document, ChartElementInfo position) {
        this.document = document;
        this.position = position;
    }

    public boolean isEnabled() {
        return parent == null || parent.isEnabled();
    }
}
