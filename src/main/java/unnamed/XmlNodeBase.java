/*
 * Node of an XML tree whose children form a circular singly linked list. The parent holds only
 * lastChild, and that child's nextSibling points to the first child, so appending and finding the
 * first child take constant time. getNextSibling hides the wraparound, and traversal, text
 * gathering and lookup by qualified name are built on it. Output comes from writeOpenTag and
 * writeCloseTag, which write nothing in this class.
 */
package unnamed;

import java.util.Iterator;

public abstract class XmlNodeBase implements Iterable  {
    public XmlNodeBase parent;
    public XmlNodeBase nextSibling; // lastChild.nextSibling == firstChild

    // 3 marks a text node
    public int nodeType;
    public String prefix;
    public String localName;
    public String text;
	/**
	 * Filled on the first getQualifiedName call and not reset by any method here, so prefix and
	 * localName have to be set before that call.
	 */
	public String qualifiedNameCache;

    public XmlNodeBase lastChild;

    public XmlNodeBase(XmlNodeBase parent, int nodeType) {
        this.parent = parent;
        this.nodeType = nodeType;
    }

    public ElementAttributes getOwnerDocument() {
        return null;
    }

    public XmlNodeBase getFirstChild() {
        // With children A, B and C, lastChild is C and C.nextSibling is A, the first child.
        return lastChild != null ? lastChild.nextSibling : null;
    }

    public XmlNodeBase getNextSibling() {
        // the last child has no next sibling, its link points back to the first child
        return parent == null || parent.lastChild == this ? null : nextSibling;
    }

    // unlinks this node's children and siblings, recursing into their subtrees
    public void detachAll() {
        // Subtrees of this node's own children are detached first, then the sibling ring is walked
        // from the node after this one; parent fields are left as they are.
        XmlNodeBase node = lastChild;
        if (node != null) {
            node.detachAll();
        }
        node = nextSibling;
        lastChild = null;
        nextSibling = null;
        // The walk stops on a null link or when the ring comes back around to this node.
        while (node != null && node != this) {
            XmlNodeBase sibling = node.lastChild;
            if (sibling != null) {
                sibling.detachAll();
                node.lastChild = null;
            }
            sibling = node.nextSibling;
            node.nextSibling = null;
            node = sibling;
        }
    }

    // unlinks the direct children only, their subtrees remain intact
    public void clearChildren() {
        // The loop ends because the last child's link leads back to the first child, whose link is
        // already null by then; the children's own subtrees and parent fields are kept.
        XmlNodeBase node = getFirstChild();
        while (node != null) {
            XmlNodeBase next = node.nextSibling;
            node.nextSibling = null;
            node = next;
        }
        lastChild = null;
    }

    public XmlNodeBase appendChild(final XmlNodeBase newChild) {
        newChild.parent = this;
        final XmlNodeBase lastChild = this.lastChild;
        if (lastChild != null) {
            // The new child takes over the link to the first child: with ring A, B and last child
            // B, appending C gives C to A, B to C, and C as the new last child.
            newChild.nextSibling = lastChild.nextSibling;
            lastChild.nextSibling = newChild;
        } else {
            // A lone child links to itself, which keeps the ring closed.
            newChild.nextSibling = newChild;
        }
        this.lastChild = newChild;
        return newChild;
    }

    public XmlNodeBase findChild(String name) {
        // Children are searched in document order and the first match is returned.
        for (XmlNodeBase n = getFirstChild(); n != null; n = n.getNextSibling()) {
            if (StringUtils.equal(n.getQualifiedName(), name)) {
                return n;
            }
        }
        return null;
    }

    /** @see #prefix */
    /** @see #localName */
    public String getQualifiedName() {
    	String cache = this.qualifiedNameCache;
        if (cache == null) {
        	// For example, prefix "text" and localName "p" give "text:p"; a null prefix gives the
        	// local name alone.
        	this.qualifiedNameCache = cache = this.prefix == null
                    ? localName : prefix + ':' + localName;
        }
        return cache;
    }
    public String getValue() {
        return getTextContent();
    }

    public String getTextContent() {
        XmlNodeBase node = getFirstChild();
        if (node != null) {
            XmlNodeBase next = node.getNextSibling();
            // Fast path: a single text child returns its text directly; any other mix of children
            // is concatenated, and no children gives "".
            if (next != null || node.nodeType != 3) {
                StringBuilder buf = new StringBuilder();
                appendTextTo(buf);
                return ByteUtil2.asString(buf);
            }
            return node.text;
        }
        return "";
    }

    public final void appendTextTo (StringBuilder buf) {
        for (XmlNodeBase node = getFirstChild(); node != null; node = node.getNextSibling()) {
            // Only leaf text nodes add text, leaves of other types add nothing, and children with
            // their own children are walked depth-first in document order.
            if (node.getFirstChild() == null) {
                if (node.nodeType == 3) {
                    buf.append(node.text);
                }
            } else {
                node.appendTextTo(buf);
            }
        }
    }

    public Attribute createAttribute(String name) {
    	String prefix, localName;
    	// The name is split at the first colon: "xlink:href" gives prefix "xlink" and local name
    	// "href", and "a:b:c" gives "a" and "b:c".
    	int iPrefix = name.indexOf(':');
    	if (iPrefix != -1) {
    		prefix = name.substring(0, iPrefix);
    		localName = name.substring(iPrefix + 1);
    	} else {
    		prefix = null;
    		localName = name;
    	}
    	return new XmlAttribute(this, prefix, localName);
    }

    @Override
    public Iterator iterator() {
        return new ChildIterator(this);
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder();
        OdfXmlWriter ser = new OdfXmlWriter(sb);
        // The writer starts at depth 0 with this node's prettyPrint setting, and the finally block
        // flushes its output even if writeOpenTag throws.
        ser.prettyPrint = this.prettyPrint;
        ser.depth = 0;
        try {
            writeOpenTag(ser);
        } finally {
            ser.output.flush();
        }
        return ByteUtil2.asString(sb);
    }

    public void writeOpenTag(OdfXmlWriter ser) {
    }

    public void writeCloseTag(OdfXmlWriter ser) {
    }

    /**
     * Only the names, node type and text are copied; parent, links, the name cache and prettyPrint
     * stay as they were.
     */
    public void copyFrom (final XmlNodeBase info) {
        this.localName = info.localName;
        this.prefix = info.prefix;
        this.nodeType = info.nodeType;
        this.text = info.text;
    }

    public boolean prettyPrint;

}
