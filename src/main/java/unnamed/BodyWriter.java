/*
 * Adds PDF objects to a PdfWriter's body and hands back their indirect references. create writes
 * the object at once, and Entry.build wraps the written object's reference in a MediaStream.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfIndirectObject;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Writes objects into the body of a PDF writer (iText's), as numbered indirect objects. */
public class BodyWriter {
    public final PdfWriter writer;

    public BodyWriter(PdfWriter writer) {
        this.writer = writer;
    }

    public Entry create(PdfObject object) {
        // addToBody throws the checked IOException; it is rethrown unchecked so that create needs
        // no throws clause.
        try {
            return new Entry(writer.addToBody(object));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An object written into the body. */
    public static class Entry {
        public final PdfIndirectObject object;

        public Entry(PdfIndirectObject object) {
            this.object = object;
        }

        /** The reference ("number generation R") to the written object. */
        public MediaStream build() {
            return new MediaStream(object.getIndirectReference());
        }
    }
}
