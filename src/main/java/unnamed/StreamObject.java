/*
 * Collects bytes through write into an in-memory buffer; writeContent, reached through writeTo,
 * emits them as a PDF object. The output is the header, the subclass's dictionary entries, /Filter
 * when compressed, /Length, then the stream data and its end markers. The buffer is never cleared,
 * so each call writes all the bytes written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

/** A PDF stream object: a dictionary its subclass writes, then the bytes written to it, deflated when compressed. */
public abstract class StreamObject extends PdfObject {
    public final boolean compressed;
    public final ByteArrayOutputStream content = new ByteArrayOutputStream();

    public StreamObject(Owner owner, boolean compressed) {
        super(owner);
        this.compressed = compressed;
    }

    public void write(byte[] data, int offset, int length) {
        content.write(data, offset, length);
    }

    /** The dictionary entries besides /Length and /Filter. */
    public abstract void writeDictionary(PdfWriter output);

    /** Writes the object: its dictionary, then the stream of its bytes. */
    public void writeContent(PdfWriter output) {
        byte[] data = content.toByteArray();
        if (compressed) {
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            // Closing the DeflaterOutputStream finishes the deflate data, so deflated is read only
            // after the try block.
            try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
                out.write(data);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            data = deflated.toByteArray();
        }
        output.startObject(this);
        output.writeLine("<<");
        writeDictionary(output);
        if (compressed) {
            output.writeEntry("/Filter", "/FlateDecode");
        }
        // Length counts the bytes actually written, after deflation when compressed.
        output.writeIntEntry("/Length", data.length);
        output.writeLine(">>");
        output.writeLine("stream");
        output.output.write(data, 0, data.length);
        // The CRLF ends the raw data before the endstream keyword.
        output.writeRaw("\r\nendstream\r\nendobj\r\n");
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writeContent(writer);
    }
}
