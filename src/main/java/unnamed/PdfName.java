/*
 * A non-instantiable holder re-exporting iText's ROTATE name.
 */
package unnamed;

/** The PDF names the page tools set in page dictionaries (iText's PdfName constants). */
public final class PdfName {
    public static final com.itextpdf.text.pdf.PdfName ROTATE = com.itextpdf.text.pdf.PdfName.ROTATE;

    private PdfName() {
    }
}
