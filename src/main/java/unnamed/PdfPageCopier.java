/*
 * PdfCopy binds to the composer's document in the constructor, so build this before the composer
 * is opened; pages are then imported and added in order.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a PdfComposer's document made of pages copied from other PDFs (iText's PdfCopy). */
public class PdfPageCopier {
    public final PdfCopy copy;

    public PdfPageCopier(PdfComposer composer, OutputStream out) throws DocumentException {
        copy = new PdfCopy(composer.document, out);
    }

    /** Page pageNumber (from 1) of source, ready to be added. */
    public PdfImportedPage importPage(PdfDocument source, int pageNumber) {
        // The imported page belongs to this copy and is added through this same copier's addPage.
        return copy.getImportedPage(source, pageNumber);
    }

    public void addPage(PdfImportedPage page) throws IOException, DocumentException {
        copy.addPage(page);
    }
}
