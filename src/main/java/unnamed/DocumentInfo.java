/*
 * Writes a PDF's information dictionary as one indirect object. Title, author, subject and
 * keywords come from the document's settings as hex text strings, and each is skipped when it is
 * null or empty. The creation date is always written, taken from the current time in PDF date
 * form.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The document information dictionary of a PDF: title, author, subject and keywords from the settings, the creation date. */
public class DocumentInfo extends PdfObject {
    public DocumentInfo(Owner owner) {
        super(owner);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        PdfSettings s = owner.document.settings;
        writer.startObject(this);
        writer.writeLine("<<");
        // Without settings, the dictionary holds only the creation date.
        if (s != null) {
            writeText(writer, "/Title", s.title);
            writeText(writer, "/Author", s.author);
            writeText(writer, "/Subject", s.subject);
            writeText(writer, "/Keywords", s.keywords);
        }
        // The timestamp is taken when the dictionary is written, as fourteen digits from year to
        // second in the default time zone and with no offset part; Locale.ROOT keeps the digits
        // ASCII.
        writer.writeEntry("/CreationDate", "(D:" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + ")");
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");
    }

    /** A text string: UTF-16BE with its byte order mark, in hex. */
    private static void writeText(PdfWriter writer, String key, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        // The leading FEFF marks the hex string as UTF-16BE, so 'A' adds 0041 and gives
        // <FEFF0041>.
        StringBuilder sb = new StringBuilder("<FEFF");
        for (char c : value.toCharArray()) {
            // Each UTF-16 unit becomes exactly four hex digits, so a character outside the basic
            // plane is written as its two surrogate units.
            sb.append(String.format("%04X", (int) c));
        }
        writer.writeEntry(key, sb.append('>').toString());
    }
}
