/*
 * Builds the qualified attribute name from prefix and local name and leaves the value null.
 */
package unnamed;

/** An attribute made by an XML node: its name is the qualified one ("prefix:localName"), its value unset. */
public class XmlAttribute extends Attribute {
    public XmlAttribute(XmlNodeBase owner, String prefix, String localName) {
        // With prefix null, "id" stays "id"; with prefix "r", the name becomes "r:id".
        super(prefix == null ? localName : prefix + ":" + localName, null);
    }
}
