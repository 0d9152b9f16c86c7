package unnamed;

import java.util.ArrayList;

/**
 * An element of a tagged PDF's structure tree, an indirect object: its type (/Worksheet, /Table, /TR, /TD,
 * /Span ...), the reference of its parent, its id, and its kids (elements, marked-content ids as text,
 * annotations).
 */
public class NamedNode {
    public final Owner owner;
    public final String type;
    public final int number;
    public String parentRef;
    public String id;
    public final ArrayList kids = new ArrayList();

    public NamedNode(Owner owner, String type) {
        this.owner = owner;
        this.type = type;
        this.number = owner.document.newObject();
    }

    /** The indirect reference to this element, e.g. "12 0 R". */
    public String reference() {
        return number + " 0 R";
    }
}
