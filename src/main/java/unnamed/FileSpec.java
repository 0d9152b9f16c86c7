/*
 * Extends iText's file specification with a BodyWriter and a stream field for the reference the
 * writer gives it. The constructor sets the inherited writer before building the BodyWriter on
 * that same writer.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfFileSpecification;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * A file specification (iText's) of a writer: factory writes it into the writer's body, and stream
 * keeps the reference it got there, so it is written once.
 */
public class FileSpec extends PdfFileSpecification {
    public final BodyWriter factory;
    public MediaStream stream;

    public FileSpec(PdfWriter writer) {
        this.writer = writer;
        this.factory = new BodyWriter(writer);
    }
}
