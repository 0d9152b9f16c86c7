/*
 * Carries a header's programmer name, version string and code, plus the table style names. The
 * names are read by index and counted with size.
 */
package unnamed;

import java.util.ArrayList;

/** The workbook's table styles, with the two names and the code its header packet writes. */
public class TableSet {
    public String programmer;
    public String version;
    public int code;
    public final ArrayList<StyleName> styles = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public int size() {
        return styles.size();
    }

    /**
     * index must lie in 0..size()-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public StyleName getStyleName(int index) {
        return styles.get(index);
    }
}
