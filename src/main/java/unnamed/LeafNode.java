/*
 * Builds a node's HTML by running the two abstract writers, head then tail, into one StringBuilder
 * with jsoup's default output settings; subclasses supply the name and the markup.
 */
package unnamed;

import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A node of an HTML tree that has no children, only its text (jsoup's LeafNode). */
public abstract class LeafNode {
    public Object value;

    public abstract String nodeName();

    /** Writes the start of the node (for a leaf, all of it). */
    public abstract void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException;

    /** Writes the end of the node. */
    public abstract void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) throws IOException;

    /** The node's text as held, unescaped. */
    public String getWholeData() {
        // A null value reads as the empty string; anything else goes through toString.
        return value == null ? "" : value.toString();
    }

    /** The node as HTML. */
    public String outerHtml() {
        StringBuilder accum = new StringBuilder();
        Document.OutputSettings out = new Document.OutputSettings();
        try {
            outerHtmlHead(accum, 0, out);
            outerHtmlTail(accum, 0, out);
        } catch (IOException e) {
            // An IOException from a subclass writer is rethrown unchecked, so outerHtml declares
            // none.
            throw new UncheckedIOException(e);
        }
        return accum.toString();
    }
}
