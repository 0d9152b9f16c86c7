/*
 * writeTo emits the whole object and writes an entry only for data that is present, so target must
 * be resolved before writing.
 */
package unnamed;

/**
 * A link annotation of a page: over rect (in page space), to a destination object of the document named key
 * (pending until the end, when target is looked up) or to a URI. objectNumber is its /StructParent in a tagged
 * PDF, -1 while it has none.
 */
public class PdfLink extends PdfObject {
    public final float[] rect;
    public boolean pending;
    public Object key;
    public PdfObject target;
    public String uri;
    public int objectNumber = -1;

    public PdfLink(Owner owner, float[] rect) {
        super(owner);
        this.rect = rect;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // Builds the rectangle as "[ 72 700 144 712 ]", a space before every value.
        StringBuilder r = new StringBuilder("[");
        for (float v : rect) {
            r.append(' ');
            PdfContentWriter.appendFloat(v, r);
        }
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Link");
        writer.writeEntry("/Rect", r.append(" ]").toString());
        // A zero-width border, so no frame is drawn around the link area.
        writer.writeEntry("/Border", "[0 0 0]");
        // target takes precedence: a link with both writes only /Dest, and one with neither gets
        // no action.
        if (target != null) {
            writer.writeEntry("/Dest", target.reference());
        } else if (uri != null) {
            StringBuilder s = new StringBuilder();
            for (char c : uri.toCharArray()) {
                // Escaping keeps the URI a single literal string, e.g. a(b) becomes a\(b\).
                if (c == '(' || c == ')' || c == '\\') {
                    s.append('\\');
                }
                s.append(c);
            }
            writer.writeEntry("/A", "<< /S /URI /URI (" + s + ") >>");
        }
        // Written only once objectNumber has been set to 0 or more.
        if (objectNumber >= 0) {
            writer.writeIntEntry("/StructParent", objectNumber);
        }
        writer.writeLine(">>");
        // Closes the object that startObject opened, right after the dictionary.
        writer.writeRaw("endobj\r\n");
    }
}
