/*
 * Turns text into bytes for a PDF by passing it to iText's PdfEncodings.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfEncodings;

/** PDF text encoding (iText's PdfEncodings). */
public final class PdfText {
    /** The text's bytes in the named encoding; null or "" takes PDFDocEncoding. */
    public static byte[] toBytes(String text, String encoding) {
        return PdfEncodings.convertToBytes(text, encoding);
    }
}
