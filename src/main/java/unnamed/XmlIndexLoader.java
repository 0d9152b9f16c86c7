/*
 * Holds the workbook that both the index.xml parser and the index.xml writer are built on.
 */
package unnamed;

/** What a Numbers document's index.xml is read into. */
public class XmlIndexLoader {
    public final Workbook workbook;

    public XmlIndexLoader(Workbook workbook) {
        this.workbook = workbook;
    }
}
