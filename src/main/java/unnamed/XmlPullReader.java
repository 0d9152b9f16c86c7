/*
 * Wraps Android's XmlPullParser in a cursor with one reusable Node. readNode copies the parser's
 * current event into node, and advance, readStartTag, enterChildren and skipElement each move the
 * parser and then call readNode. Attributes are walked in place: nextAttribute overwrites node's
 * name and value but keeps type ELEMENT, and endAttributes reloads the element. Callers must start
 * with readStartTag or advance, since node is empty until the first readNode.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads XML forward, node by node, on the platform's XmlPullParser: the current node (an element,
 * text or the end of an element) and, on an element, its attributes one by one. Names are local
 * names (the part after the prefix); a namespace declaration xmlns:p reads as attribute p.
 */
public class XmlPullReader {
    /**
     * These are the codes that node.type takes; they are this class's own values, distinct from
     * XmlPullParser's event constants.
     */
    public static final int ELEMENT = 1;
    public static final int TEXT = 3;
    public static final int END_ELEMENT = 4;
    public static final int END_DOCUMENT = 5;

    /** The current node, or the current attribute while attributes are read. */
    public static class Node {
        public int type;
        public String name;
        public String value;
    }

    public final XmlPullParser parser;
    public final Node node = new Node();
    /**
     * -1 means no attribute has been read; nextAttribute pre-increments, so its first call reads
     * index 0.
     */
    public int attribute = -1;

    public XmlPullReader(byte[] xml) {
        try {
            parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(new ByteArrayInputStream(xml), null);
        } catch (XmlPullParserException e) {
            // A setup failure surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private static String localName(String name) {
        // "w:t" gives "t"; with no colon, indexOf returns -1 and the whole name is kept.
        return name.substring(name.indexOf(':') + 1);
    }

    /** Loads the parser's current node into node. */
    public void readNode() {
        // Resetting the index here makes every new node start its attribute walk from the first
        // attribute.
        attribute = -1;
        try {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    node.type = ELEMENT;
                    node.name = localName(parser.getName());
                    node.value = null;
                    break;
                case XmlPullParser.END_TAG:
                    node.type = END_ELEMENT;
                    node.name = localName(parser.getName());
                    node.value = null;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    node.type = END_DOCUMENT;
                    node.name = null;
                    node.value = null;
                    break;
                default:
                    // Every other event lands here, including START_DOCUMENT before the first
                    // move, so it reads as TEXT with whatever getText returns.
                    node.type = TEXT;
                    node.name = null;
                    node.value = parser.getText();
            }
        } catch (XmlPullParserException e) {
            // Parser errors are rethrown unchecked throughout, so callers never handle
            // XmlPullParserException.
            throw new IllegalStateException(e);
        }
    }

    /** Moves to the next node. */
    public void advance() {
        try {
            parser.next();
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
        // node stays in step with the parser only because every move ends with readNode.
        readNode();
    }

    /** Moves to the root element. */
    public void readStartTag() {
        try {
            // nextTag skips whitespace-only text and must land on a tag; anything else throws and
            // is rethrown as IllegalStateException.
            parser.nextTag();
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
        readNode();
    }

    /** The value of the current element's attribute of that local name, or null. */
    public String getAttribute(String name) {
        // This is a linear scan on local names, so "r:id" and "id" both match "id", and the first
        // in document order wins.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(localName(parser.getAttributeName(i)))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public boolean isEmptyElement() {
        try {
            // The type check comes first because isEmptyElementTag is only valid on a start tag;
            // the && short-circuits so it is not called otherwise.
            return node.type == ELEMENT && parser.isEmptyElementTag();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasAttributes() {
        // This reports the parser's current element even while an attribute walk is under way.
        return node.type == ELEMENT && parser.getAttributeCount() > 0;
    }

    /** Makes the next attribute of the element the current node; false after the last one. */
    public boolean nextAttribute() {
        // Once past the last attribute, this returns false and attribute stays at or beyond the
        // count, so every later call also returns false until readNode resets it.
        if (++attribute >= parser.getAttributeCount()) {
            return false;
        }
        node.name = localName(parser.getAttributeName(attribute));
        node.value = parser.getAttributeValue(attribute);
        return true;
    }

    /** Goes back from the attributes to their element. */
    public void endAttributes() {
        // Reloading restores the element's name, clears the value and resets the attribute index.
        readNode();
    }

    /** Moves from an element's start into its content. */
    public void enterChildren() {
        advance();
    }

    /** Moves past the current node: an element with all its content, any other node alone. */
    public void skipElement() {
        if (node.type == ELEMENT) {
            // In XmlPullParser a start tag and its end tag report the same depth, so reaching
            // END_ELEMENT at this depth means the matching end tag.
            int depth = parser.getDepth();
            do {
                advance();
            } while (node.type != END_DOCUMENT && !(node.type == END_ELEMENT && parser.getDepth() == depth));
        }
        // This final move steps past the end tag, or past the single non-element node.
        advance();
    }
}
