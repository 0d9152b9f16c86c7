/*
 * Each font is an indirect PdfObject whose resource name comes from its object number, so names
 * are unique within one document.
 */
package unnamed;

/** A font resource of a PDF: a family in a style (bit 1 bold, bit 2 italic), named /F<number> in the pages' resources. */
public abstract class PdfFont extends PdfObject {
    public final String family;
    public final int style;

    protected PdfFont(Owner owner, String family, int style) {
        super(owner);
        this.family = family;
        this.style = style;
    }

    public String getResourceName() {
        // Object 7, for example, is named F7.
        return "F" + number;
    }

    /** The face is drawn slanted because the font has no italic of its own. */
    public boolean isSimulatedItalic() {
        return false;
    }

    /** The face is drawn stroked because the font has no bold of its own. */
    public boolean isSimulatedBold() {
        return false;
    }
}
