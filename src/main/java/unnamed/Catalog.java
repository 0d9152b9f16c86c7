/*
 * Writes a PDF catalog object that points to its page tree and, when tagging is on, marks the
 * content and points to the structure tree. The catalog's writeTo then writes the page tree and
 * the structure tree right after its own endobj, so one call emits all three objects in that
 * order.
 */
package unnamed;

/** The catalog of a PDF: its page tree and, for a tagged PDF, its structure tree; written with both. */
public class Catalog extends PdfObject {
    public final PageTree pages;

    public Catalog(Owner owner) {
        super(owner);
        pages = new PageTree(owner);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        StructureTree tree = owner.options.structureTree;
        boolean tagged = owner.options.tagging.isEnabled();
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", pages.reference());
        // /MarkInfo and /StructTreeRoot appear only when the options enable tagging; otherwise the
        // catalog names just its pages.
        if (tagged) {
            writer.writeEntry("/MarkInfo", "<< /Marked true >>");
            writer.writeEntry("/StructTreeRoot", tree.reference());
        }
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");
        // The structure tree is written here whether or not tagging is on.
        pages.writeTo(writer);
        tree.writeTo(writer);
    }

    /** The root of the page tree: the pages' references in order. */
    public static class PageTree extends PdfObject {
        public final java.util.ArrayList kids = new java.util.ArrayList();

        public PageTree(Owner owner) {
            super(owner);
        }

        @Override
        public void writeTo(PdfWriter writer) {
            // Each kid is written as its toString after a space, so kids "3 0 R" and "5 0 R" give
            // "[ 3 0 R 5 0 R ]", and an empty list gives "[ ]".
            StringBuilder k = new StringBuilder("[");
            for (Object kid : kids) {
                k.append(' ').append(kid);
            }
            writer.startObject(this);
            writer.writeLine("<<");
            writer.writeEntry("/Type", "/Pages");
            writer.writeEntry("/Kids", k.append(" ]").toString());
            // /Count is the size of the same list, so it always matches the /Kids array.
            writer.writeIntEntry("/Count", kids.size());
            writer.writeLine(">>");
            writer.writeRaw("endobj\r\n");
        }
    }
}
