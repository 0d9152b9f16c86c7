/*
 * Reads the append flag and the object body of the stamper's iText writer by reflection, once, at
 * construction. It also passes encryption settings on to the stamper.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import java.lang.reflect.Field;

/**
 * The writer of a PdfStamperWriter's output (iText's stamper writer): whether it appends to the
 * source, the objects written so far, and its encryption.
 */
public class PdfWriterContext {
    public final PdfStamper stamper;
    public final boolean appendMode;
    public final PdfWriter.PdfBody body;

    public PdfWriterContext(PdfStamper stamper) {
        this.stamper = stamper;
        PdfWriter writer = stamper.getWriter();
        try {
            // iText keeps both in the writer without getters: they are read from its fields.
            Field append = writer.getClass().getDeclaredField("append");
            append.setAccessible(true);
            appendMode = append.getBoolean(writer);
            Field objects = PdfWriter.class.getDeclaredField("body");
            objects.setAccessible(true);
            body = (PdfWriter.PdfBody) objects.get(writer);
        } catch (ReflectiveOperationException e) {
            // If either field is missing, construction fails here instead of later.
            throw new IllegalStateException(e);
        }
    }

    /** Encrypts the output with the user and owner passwords, the permission bits and the encryption type (2: AES 128). */
    public void setEncryption(byte[] userPassword, byte[] ownerPassword, int permissions, int encryptionType) throws DocumentException {
        // Goes straight to the stamper, so it has an effect only before PdfStamperWriter.close.
        stamper.setEncryption(userPassword, ownerPassword, permissions, encryptionType);
    }
}
