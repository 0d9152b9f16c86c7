/*
 * Narrows the XmlNodeBase navigation methods to XmlElement so callers walk the tree without casts.
 */
package unnamed;

/** A node of the XML tree (element, or text with node type 3); its children are XmlElements too. */
public class XmlElement extends XmlNodeBase {
    public XmlElement(XmlElement parent, int nodeType) {
        super(parent, nodeType);
    }

    public XmlElement(XmlElement parent) {
        // Node type 1 is the default, used for ordinary elements.
        this(parent, 1);
    }

    @Override
    public XmlElement getFirstChild() {
        // The cast throws ClassCastException if the base returns a node that is not an XmlElement;
        // a null child passes through.
        return (XmlElement) super.getFirstChild();
    }

    @Override
    public XmlElement getNextSibling() {
        return (XmlElement) super.getNextSibling();
    }
}
