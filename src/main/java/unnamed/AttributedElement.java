/*
 * An XML element that writes itself, its attributes and its children through OdfXmlWriter, and
 * keeps its attributes in an ElementAttributes created on demand. Lookups and hasAttributes test
 * the attributes field first, so reading never allocates. writeOpenTag walks the attributes, then
 * the children recursively, then writes the close tag.
 */
package unnamed;

/**
 * Attributes live in a ElementAttributes that is created only on the first getOwnerDocument call.
 */
public class AttributedElement extends XmlElement {

	public ElementAttributes attributes;

	/**
	 * Writes the whole element: the start tag and attributes, then either a self-closing end when
	 * there are no children, or each child in order followed by the close tag.
	 */
	@Override
	public void writeOpenTag(OdfXmlWriter writer) {
		writer.writeStart(this.prefix, this.localName);
		String attributeText;
		String attributePrefix;

		// Checks the field directly, so an element without attributes never allocates a ElementAttributes.
		if (hasAttributes()) {
			ElementAttributes document = this.getOwnerDocument();

			for(int i = 0; i < document.size(); ++i) {
				XmlElement attribute = document.get(i);
				attributePrefix = attribute.prefix;
				String attributeName = attribute.localName;
				attributeText = attribute.text;
				// A null attribute value is written as an empty string rather than being left out.
				if (attributeText == null)
					attributeText = "";
				writer.writeAttribute(attributePrefix, attributeName, attributeText);
			}
		}

		if((lastChild == null ? 1 : 0)!=0){
			writer.writeSelfClosing();
		}else{
			XmlElement child = this.getFirstChild();
			while(child!=null){
				child.writeOpenTag(writer);
				child=child.getNextSibling();
			}

			// The depth is decremented before closing, so tagNames and hasChildren are read at
			// this element's own level.
			int depth= --writer.depth;

			// If the start tag is still open it is finished with '>'. Otherwise, when children
			// were written at this depth, a newline and indent come before the close tag and the
			// flag is reset.
			if(writer.pendingTagClose){
				writer.out.writeChar('>');
				writer.pendingTagClose=false;

			}else if(writer.hasChildren[depth]){
				writer.newlineAndIndent();
				writer.hasChildren[writer.depth]=false;
			}

			String tagName = writer.tagNames[writer.depth];
	        writer.out.write(OdfXmlWriter.CLOSE_TAG_START, 0, 2);
	        writer.out.writeString(tagName);
	        writer.out.writeChar('>');
		}



		//End of element
	}

	/**
	 * Goes through writeCloseTag, which writes only the children, so the result has this element's
	 * content without its own start and end tags.
	 */
	public String toXmlString() {
		StringBuilder builder = new StringBuilder();
		OdfXmlWriter writer = new OdfXmlWriter(builder);
		writer.prettyPrint = this.prettyPrint;

		try {
			this.writeCloseTag(writer);
		} finally {
			// Flushing in finally pushes buffered output into the builder even when writing
			// throws.
			writer.out.flush();
		}

		return ByteUtil2.asString(builder);
	}

	public AttributedElement(XmlElement element){
		super(element, 1);
	}

	@Override
	public void writeCloseTag(OdfXmlWriter writer) {
		XmlElement child = this.getFirstChild();

		while(child != null) {
			child.writeOpenTag(writer);
			child=child.getNextSibling();
		}


	}

	@Override
	public ElementAttributes getOwnerDocument() {
		if(this.attributes==null)
			attributes= new ElementAttributes(this);
		return this.attributes;
	}

	/**
	 * Returns null without creating a ElementAttributes when no attributes exist.
	 */
	public String getAttributeValue(String name) {
		if (this.attributes == null)
			return null;

		XmlElement attribute = this.getOwnerDocument().getByName(name);
		return attribute != null ? attribute.text : null;
	}

	public String getAttributeValueOrNull(String name, String namespace) {
		if (this.attributes == null)
			return null;

		XmlElement attribute = this.getOwnerDocument().getByQualifiedName(name);
		return attribute != null ? attribute.text : null;
	}

	@Override
	public String toString() {
		return this.getQualifiedName();
	}

	public AttributeNode getAttributeNode(String name) {
		return this.attributes == null ? null : this.getOwnerDocument().getByName(name);
	}

	public boolean hasAttributes() {
		// True only when attributes were created and are non-empty, so an empty ElementAttributes
		// counts as none.
		return this.attributes == null ? false : this.attributes.size() != 0;
	}
}
