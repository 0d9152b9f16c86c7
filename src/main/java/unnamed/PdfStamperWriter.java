/*
 * Opens an iText stamper over a source PDF and wraps its writer in a PdfWriterContext. Every
 * change has to be made before close, because close finishes the output.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a changed copy of an open PDF (iText's PdfStamper): page dictionary changes and
 * encryption made before close go into the copy; the source file is left as it was.
 */
public class PdfStamperWriter {
    public final PdfStamper stamper;
    public final PdfWriterContext writer;

    public PdfStamperWriter(PdfDocument source, OutputStream out) throws DocumentException, IOException {
        stamper = new PdfStamper(source, out);
        // Built after the stamper because the context reads the stamper's writer.
        writer = new PdfWriterContext(stamper);
    }

    public void close() throws DocumentException, IOException {
        stamper.close();
    }
}
