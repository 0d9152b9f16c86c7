package unnamed;

import com.itextpdf.text.pdf.PRIndirectReference;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

/** An opened PDF (iText's PdfReader, as PdfDocument) under the obfuscated member names the watermark code calls. */
public class cb9 extends PdfDocument {
    /** The page references. */
    public final b j = new b();

    public cb9(String path, byte[] ownerPassword) throws IOException {
        super(path, ownerPassword);
    }

    /** The number of pages. */
    public int n() {
        return getNumberOfPages();
    }

    /** The object a reference points to; a dictionary comes as PdfDictionary. */
    public static Object v(PdfObject reference) {
        PdfObject object = PdfReader.getPdfObject(reference);
        if (object instanceof com.itextpdf.text.pdf.PdfDictionary) {
            return new PdfDictionary((com.itextpdf.text.pdf.PdfDictionary) object);
        }
        return object;
    }

    /** The page's size (its crop-independent media box). */
    public PageBox t(PdfDictionary page) {
        return new PageBox(getPageSize(page.dictionary));
    }

    public void f() {
        close();
    }

    public final class b {
        /** The reference of page (from 1). */
        public PRIndirectReference b(int page) {
            return getPageOrigRef(page);
        }

        /** Lets the page's objects be read again from the file instead of kept in memory. */
        public void e(int page) {
            releasePage(page);
        }
    }
}
