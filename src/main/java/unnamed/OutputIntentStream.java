/*
 * PDF stream object that writes its dictionary, then the bytes loaded from a bundled resource as a
 * Flate-filtered stream declaring three components.
 */
package unnamed;

public class OutputIntentStream extends PdfObject {
    public OutputIntentStream(Owner owner) {
        super(owner);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.startObject(this);
        writer.writeRaw("<<");
        writer.writeEntry("/Filter", "/FlateDecode");
        writer.writeIntEntry("/N", 3);
        // /Length must match the byte count written below. The bytes are written as-is, so the
        // resource must already be Flate-compressed.
        writer.writeIntEntry("/Length", streamData.length);
        writer.writeRaw(">>");
        writer.writeRaw("stream\r\n");
        writer.output.write(streamData, 0, streamData.length);
        writer.writeRaw("\r\nendstream\r\n");
        writer.writeRaw("\r\nendobj\r\n");
    }

    public static byte[] streamData = ResourceLoader.loadResource("Aspose.Cells.PDF_A_DestOutputData.dat");
}
