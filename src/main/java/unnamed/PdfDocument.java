package unnamed;

import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

/** An existing PDF opened for reading (iText's PdfReader), with the owner password or null. */
public class PdfDocument extends PdfReader {
    public PdfDocument(String path, byte[] ownerPassword) throws IOException {
        super(path, ownerPassword);
    }
}
