/*
 * Writes a structure tree element as a PDF dictionary object. The parent and id entries are
 * written only when set; the kids array is always written, even when empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An element of a tagged PDF's structure tree: its type (/Worksheet, /Table, /TR, /TD, /Span ...), the
 * reference of its parent, its id, and its kids (elements and other objects, marked-content ids as text).
 */
public class NamedNode extends PdfObject {
    public final String type;
    public String parentRef;
    public String id;
    public final ArrayList kids = new ArrayList();

    public NamedNode(Owner owner, String type) {
        super(owner);
        this.type = type;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/StructElem");
        writer.writeEntry("/S", type);
        if (parentRef != null) {
            writer.writeEntry("/P", parentRef);
        }
        if (id != null) {
            // The id is wrapped in parentheses as a PDF literal string.
            writer.writeEntry("/ID", "(" + id + ")");
        }
        StringBuilder k = new StringBuilder("[");
        for (Object kid : kids) {
            // A PdfObject kid is written as its reference and any other kid as its text. For
            // example, kids [element, 3] write the element's reference followed by 3, and no kids
            // write [ ].
            k.append(' ').append(kid instanceof PdfObject ? ((PdfObject) kid).reference() : kid);
        }
        writer.writeEntry("/K", k.append(" ]").toString());
        writer.writeLine(">>");
        // Ends the object with endobj and a CRLF line break.
        writer.writeRaw("endobj\r\n");
    }
}
