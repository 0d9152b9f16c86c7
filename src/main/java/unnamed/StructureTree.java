/*
 * Builds and writes the structure tree root of a tagged PDF. The constructor creates the /Document
 * element with this object as its parent; callers add roots and parent-tree entries, and writeTo
 * serialises this dictionary and then every element reachable from the roots.
 */
package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * The structure tree root of a tagged PDF: its root elements (the first, /Document, holds the sheets) and the
 * parent tree, sectionLists, indexed by a page's /StructParents (the elements of its marked contents, by MCID)
 * or an annotation's /StructParent (its element's reference).
 */
public class StructureTree extends PdfObject {
    public final ArrayList roots = new ArrayList();
    public final ArrayList sectionLists = new ArrayList();

    public StructureTree(Owner owner) {
        super(owner);
        NamedNode document = new NamedNode(owner, "/Document");
        document.parentRef = reference();
        roots.add(document);
    }

    /** The index the next entry of sectionLists gets. */
    public int newIndex() {
        // Read it before adding the entry, since the next entry's index equals the current size.
        return sectionLists.size();
    }

    @Override
    public void writeTo(PdfWriter writer) {
        StringBuilder k = new StringBuilder("[");
        for (Object root : roots) {
            k.append(' ').append(((PdfObject) root).reference());
        }
        StringBuilder nums = new StringBuilder("<< /Nums [");
        // Each entry is written as its index, then an array of references or a single reference;
        // entries [[a, b], c] give "<< /Nums [ 0 [ a b ] 1 c ] >>".
        for (int i = 0; i < sectionLists.size(); i++) {
            Object entry = sectionLists.get(i);
            nums.append(' ').append(i).append(' ');
            if (entry instanceof ArrayList) {
                nums.append('[');
                for (Object ref : (ArrayList) entry) {
                    nums.append(' ').append(ref);
                }
                nums.append(" ]");
            } else {
                nums.append(entry);
            }
        }
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/StructTreeRoot");
        writer.writeEntry("/K", k.append(" ]").toString());
        writer.writeEntry("/ParentTree", nums.append(" ] >>").toString());
        // The next key equals the entry count, one past the last index used.
        writer.writeIntEntry("/ParentTreeNextKey", sectionLists.size());
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");
        // The identity map writes a node reached by two paths, or through a cycle, only once.
        IdentityHashMap<Object, Boolean> written = new IdentityHashMap<>();
        for (Object root : roots) {
            writeTree((PdfObject) root, writer, written);
        }
    }

    private static void writeTree(PdfObject node, PdfWriter writer, IdentityHashMap<Object, Boolean> written) {
        // put returns the earlier mapping, so a non-null result means this node was already
        // written.
        if (written.put(node, true) != null) {
            return;
        }
        node.writeTo(writer);
        if (node instanceof NamedNode) {
            for (Object kid : ((NamedNode) node).kids) {
                if (kid instanceof PdfObject) {
                    writeTree((PdfObject) kid, writer, written);
                }
            }
        }
    }
}
