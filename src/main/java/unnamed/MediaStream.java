/*
 * Wraps an existing indirect reference under a new type.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfObject;

/** A reference to an object written into a PDF writer's body (iText's PdfIndirectReference; such objects have generation 0). */
public class MediaStream extends PdfIndirectReference {
    public MediaStream(PdfIndirectReference reference) {
        // Only the object number is carried over from the given reference.
        super(PdfObject.INDIRECT, reference.getNumber());
    }
}
