/*
 * Creates a type-2 node linked to its owning element through XmlElement's constructor.
 */
package unnamed;

/** An attribute of an element as a node of the tree (node type 2): prefix and localName are its name, text its value. */
public class AttributeNode extends XmlElement {
    public AttributeNode(XmlElement owner) {
        super(owner, 2);
    }
}
