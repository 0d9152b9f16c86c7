/*
 * Describes one link of a drawing: where it sits, where it points, the text it shows, and the
 * cells it covers.
 */
package unnamed;

/**
 * A hyperlink or cell link of a drawing: the cell range it sits on, the address, the kind of
 * target, the text shown and the link text read from the extra properties.
 */
public class DrawingEntry {
    public CellRange range;
    public String address;
    public String kind;
    public String label;
    public String linkText;
    public Object extra;
    /** The cells the entry's link covers on its page. */
    public final java.util.ArrayList<CellHandle> cells = new java.util.ArrayList<>();

    public String getText() {
        // An empty label counts as missing, so linkText is used in its place. The result is null
        // when both are missing.
        return label != null && !"".equals(label) ? label : linkText;
    }

    public void addCell(CellHandle cell) {
        cells.add(cell);
    }
}
