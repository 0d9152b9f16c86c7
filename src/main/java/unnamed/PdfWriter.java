/*
 * Writes PDF syntax onto a ByteStream as ISO-8859-1 bytes with CRLF line endings. startObject
 * records each object's byte offset in xref before its header is written, so a cross-reference
 * table can be built from xref at the end.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes a PDF file: raw text, dictionary entries one a line, and the start of each indirect object, whose
 * file offset goes into the cross-reference table.
 */
public class PdfWriter {
    public final ByteStream output;
    public final Xref xref = new Xref();

    public PdfWriter(ByteStream output) {
        this.output = output;
    }

    public void writeRaw(String text) {
        // Characters outside Latin-1 are replaced by '?' during encoding.
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        output.write(bytes, 0, bytes.length);
    }

    public void writeLine(String text) {
        writeRaw(text);
        writeRaw("\r\n");
    }

    /** A dictionary entry: the key (a name such as "/Type") and its value. */
    public void writeEntry(String key, String value) {
        writeLine(key + " " + value);
    }

    public void writeIntEntry(String key, int value) {
        writeEntry(key, Integer.toString(value));
    }

    /** A number entry in plain decimal notation, e.g. 0.75 or 2. */
    public void writeFloat(String key, float value) {
        writeEntry(key, NumberFormat2.formatNumber(value));
    }

    /** Records where the object starts and writes its header, "12 0 obj". */
    public void startObject(PdfObject object) {
        startObject(object.number);
    }

    public void startObject(int number) {
        // The offset is read before the header is written, so it points at the object number
        // itself.
        xref.set(number, (int) output.position());
        writeLine(number + " 0 obj");
    }

    /** A whole stream object: its dictionary entries (without /Length), then the data. */
    public void writeStream(int number, String entries, byte[] data) {
        startObject(number);
        // entries are joined without a separator, so they must begin with a space, for example "
        // /Filter /FlateDecode".
        writeLine("<< /Length " + data.length + entries + " >>");
        writeLine("stream");
        output.write(data, 0, data.length);
        // The CRLF before endstream separates it from data whatever the data's last byte is.
        writeRaw("\r\nendstream\r\nendobj\r\n");
    }

    /** The file offset of each object by number; entry 0 is the head of the free list, so count is the highest number + 1. */
    public static class Xref {
        public int count = 1;
        public final ArrayList<Integer> offsets = new ArrayList<>();

        public void set(int number, int offset) {
            // Pads with 0 up to the number, so objects can be started in any order. set(5, ...) on
            // an empty list adds six entries.
            while (offsets.size() <= number) {
                offsets.add(0);
            }
            offsets.set(number, offset);
            // count only grows, so it stays the highest number set plus one.
            count = Math.max(count, number + 1);
        }

        public Object get(int number) {
            return offsets.get(number);
        }
    }
}
