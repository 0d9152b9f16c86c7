/*
 * Gathers map identifiers into a growing list that a parser fills, for a given workbook and
 * options.
 */
package unnamed;

/** Collects the XML maps stored in a workbook's XML stream. */
public class XmlMapBuilder {
    public final Workbook workbook;
    public final Object options;
    public final java.util.ArrayList<String> maps = new java.util.ArrayList<>();

    public XmlMapBuilder(Workbook workbook, Object options) {
        this.workbook = workbook;
        this.options = options;
    }

    public void close() {
        // Trimming the capacity only pays off once no more maps are added, so close belongs after
        // parsing.
        this.maps.trimToSize();
    }
}
