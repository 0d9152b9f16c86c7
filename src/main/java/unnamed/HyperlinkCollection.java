/*
 * Holds the sheet that owns the links and an untyped list of them, whose length size reports.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The hyperlinks of a sheet.
 */
public class HyperlinkCollection {
    public WorkbookSheet sheet;
    public ArrayList list = new ArrayList();

    public HyperlinkCollection(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    public int size() {
        return list.size();
    }

    public WorkbookSheet getSheet() {
        return sheet;
    }
}
