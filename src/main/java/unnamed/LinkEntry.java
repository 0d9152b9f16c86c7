/*
 * Holds one hyperlink of a LinkList: the owning list and the cell range are fixed at construction,
 * while target and label stay mutable.
 */
package unnamed;

/** A hyperlink over a range of cells: where it leads and the text shown. */
public class LinkEntry {
    public final LinkList owner;
    public final CellRange range;
    public String target;
    public String label;

    public LinkEntry(LinkList owner, CellRange range) {
        this.owner = owner;
        this.range = range;
    }

    public void setTarget(String target) {
        // A null target is stored as an empty string, and any other target loses its surrounding
        // white space.
        this.target = target == null ? "" : target.trim();
    }
}
