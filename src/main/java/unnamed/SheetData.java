/*
 * Pairs a chart sheet with the output entry and relationship paths written with it. The sheet is
 * fixed; the paths stay null until set.
 */
package unnamed;

/**
 * A chart sheet to write as a binary part: the sheet, and the relationship ids of the parts it
 * links to (its drawing, its legacy drawing, its header/footer drawing and its background picture;
 * null for none).
 */
public class SheetData {
    public final WorkbookSheet info;
    public final OutputEntry picture = new OutputEntry();
    public String overlayPath;
    public String headerPath;
    public String backgroundPath;

    public SheetData(WorkbookSheet info) {
        this.info = info;
    }
}
