/*
 * Groups the LinkEntry objects made for one sheet. entries starts empty, and nothing in this class
 * adds to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The hyperlinks formulas made on one sheet. */
public class LinkList {
    public final WorkbookSheet sheet;
    public final List<LinkEntry> entries = new ArrayList<>();

    public LinkList(WorkbookSheet sheet) {
        this.sheet = sheet;
    }
}
