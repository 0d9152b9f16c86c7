/*
 * Version and encryption are applied through the same PdfWriter that create binds to the
 * composer's document; iText needs both set before the composer is opened.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.OutputStream;

/** Writes a PdfComposer's document to a stream (iText's PdfWriter): PDF version and encryption. */
public class PdfFileWriter {

    /** The PDF version written in the header, as its last digit ('7' for 1.7). */
    public class VersionInfo {
        /**
         * A non-static inner class, so each VersionInfo acts on the writer of the PdfFileWriter
         * that made it.
         */
        public void setVersion(char version) {
            writer.setPdfVersion(version);
        }
    }

    public final PdfWriter writer;
    public final VersionInfo versionInfo = new VersionInfo();

    public PdfFileWriter(PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfFileWriter create(PdfComposer composer, OutputStream out) throws DocumentException {
        return new PdfFileWriter(PdfWriter.getInstance(composer.document, out));
    }

    /** Encrypts with the user and owner passwords, the permission bits and the encryption type (2: AES 128). */
    public void setEncryption(byte[] userPassword, byte[] ownerPassword, int permissions, int encryptionType) throws DocumentException {
        // iText throws DocumentException if the document is already open.
        writer.setEncryption(userPassword, ownerPassword, permissions, encryptionType);
    }
}
