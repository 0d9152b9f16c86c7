/*
 * Node type that redeclares getText from XmlNode for text content.
 */
package unnamed;

public interface TextNode extends XmlNode {
	@Override
	String getText();
}
