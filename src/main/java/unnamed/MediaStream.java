package unnamed;

import com.itextpdf.text.pdf.PdfIndirectReference;

/** A reference to an object written into a PDF writer's body (iText's PdfIndirectReference). */
public class MediaStream extends PdfIndirectReference {
    public MediaStream(PdfIndirectReference reference) {
        super(reference.getNumber(), reference.getGeneration());
    }
}
