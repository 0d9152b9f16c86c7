/*
 * Keeps an element's attribute nodes in a list and finds one by a linear scan, either by local
 * name or by prefixed name. The first match in list order wins.
 */
package unnamed;

import java.util.ArrayList;

/** The attributes of an element, in document order: nodes whose prefix and localName name the attribute and whose text is its value. */
public class ElementAttributes {
    public final XmlElement owner;
    public final ArrayList<AttributeNode> nodes = new ArrayList<>();

    public ElementAttributes(XmlElement owner) {
        this.owner = owner;
    }

    public int size() {
        return nodes.size();
    }

    public AttributeNode get(int index) {
        return nodes.get(index);
    }

    /** The attribute whose local name is name, or null. */
    public AttributeNode getByName(String name) {
        // Matches the local name alone, so with prefixed duplicates such as a:x and b:x the
        // earlier one is returned; a null name throws NullPointerException.
        for (AttributeNode node : nodes) {
            if (name.equals(node.localName)) {
                return node;
            }
        }
        return null;
    }

    /** The attribute whose qualified name ("prefix:localName") is name, or null. */
    public AttributeNode getByQualifiedName(String name) {
        for (AttributeNode node : nodes) {
            if (name.equals(node.getQualifiedName())) {
                return node;
            }
        }
        return null;
    }
}
