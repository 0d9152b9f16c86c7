/*
 * Extends iText's PdfWriter and makes public the number it gives, in its own output, to an object
 * copied from another document.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfWriter;

/** A PDF writer (iText's) that numbers the objects it copies from other documents. */
public class PdfSerializer extends PdfWriter {
    /** The number the object number/generation of source gets in this writer's output. */
    public int getObjectNumber(PdfDocument source, int number, int generation) {
        return getNewObjectNumber(source, number, generation);
    }
}
