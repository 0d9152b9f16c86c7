package unnamed;

import com.itextpdf.text.pdf.PdfContentByte;

import java.io.IOException;
import java.io.OutputStream;

/** A changed copy of a PDF being written (iText's PdfStamper, as PdfEncryptor) under the obfuscated member names the watermark code calls. */
public class kb9 extends PdfEncryptor {
    public final Pages a = new Pages();

    public kb9(PdfDocument source, OutputStream out) throws FontParseException, IOException {
        super(source, out);
    }

    /** Finishes the copy. */
    public void a() throws FontParseException, IOException {
        close();
    }

    public final class Pages {
        /** The content drawn over page (from 1). */
        public PdfContentByte j0(int page) {
            return stamper.getOverContent(page);
        }
    }
}
