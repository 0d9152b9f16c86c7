/*
 * The file is parsed by PdfReader on construction; pages are numbered from 1 and wrapped in a
 * PdfDictionary on each request.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

/** An existing PDF opened for reading (iText's PdfReader), with the owner password or null. */
public class PdfDocument extends PdfReader {
    public PdfDocument(String path, byte[] ownerPassword) throws IOException {
        super(path, ownerPassword);
    }

    /** The dictionary of page pageNumber (from 1). */
    public PdfDictionary getPageDictionary(int pageNumber) {
        return new PdfDictionary(getPageN(pageNumber));
    }

    /** Whether objects keep their generation numbers when written out (set by setAppendable). */
    public boolean keepsGeneration;

    @Override
    public void setAppendable(boolean appendable) {
        super.setAppendable(appendable);
        // Set after the super call, so keepsGeneration always mirrors the last value passed here.
        keepsGeneration = appendable;
    }
}
