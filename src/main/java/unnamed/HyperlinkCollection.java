package unnamed;

import java.util.ArrayList;

/**
 * The hyperlinks of a sheet.
 */
public class HyperlinkCollection {
    public ClassInfo sheet;
    public ArrayList list = new ArrayList();

    public HyperlinkCollection(ClassInfo sheet) {
        this.sheet = sheet;
    }

    public int size() {
        return list.size();
    }

    public ClassInfo getSheet() {
        return sheet;
    }
}
