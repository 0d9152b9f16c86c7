/*
 * Holds one link's area and target. setAddress splits a '#' location off the address, attach ties
 * the link to a cell, and shift moves its columns when columns are inserted or removed.
 */
package unnamed;

/**
 * A hyperlink over a cell area: its address (URL, file or "#Sheet!A1"), the text shown and the
 * screen tip.
 */
public class Hyperlink {
    public HyperlinkCollection owner;
    public CellArea area;
    public String address;
    public String subAddress;
    public String textToDisplay;
    public String screenTip;
    public CellHandle cell;

    public Hyperlink(HyperlinkCollection owner, CellArea area) {
        this.owner = owner;
        this.area = area;
    }

    /**
     * An address with '#' is split into the target and the location inside it.
     */
    public void setAddress(String address) {
        // "book.xlsx#Sheet1!A1" gives address book.xlsx and subAddress Sheet1!A1, and "#Sheet1!A1"
        // gives an empty address. A null address, or one with no '#', is kept as it is and clears
        // subAddress.
        int hash = address == null ? -1 : address.indexOf('#');
        if (hash > 0) {
            this.address = address.substring(0, hash);
            this.subAddress = address.substring(hash + 1);
        } else if (hash == 0) {
            this.address = "";
            this.subAddress = address.substring(1);
        } else {
            this.address = address;
            this.subAddress = null;
        }
    }

    public void attach(CellHandle cell) {
        this.cell = cell;
    }

    /**
     * Moves the columns at or after column by delta, as when columns are inserted or deleted.
     */
    public void shift(int column, int delta) {
        if (area.startColumn >= column) {
            // startColumn stops at 0, and endColumn never falls below startColumn: columns 3..5
            // under shift(4, -2) become 3..3.
            area.startColumn = Math.max(0, area.startColumn + delta);
        }
        if (area.endColumn >= column) {
            area.endColumn = Math.max(area.startColumn, area.endColumn + delta);
        }
    }
}
