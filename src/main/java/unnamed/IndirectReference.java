/*
 * Adds a write method that hands writer and stream to iText's toPdf. Any IOException comes back as
 * an UncheckedIOException, so callers need no checked-exception handling.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfIndirectReference;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** A PDF object (iText's indirect reference) that writes itself as "number generation R". */
public class IndirectReference extends PdfIndirectReference {
    public void write(PdfSerializer writer, OutputStream stream) {
        try {
            super.toPdf(writer, stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
