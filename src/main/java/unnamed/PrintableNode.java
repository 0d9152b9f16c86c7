/*
 * A caller writes appendStart, then the content, then appendEnd, passing the same depth and
 * options to both. type, name and properties are fixed at construction.
 */
package unnamed;

import java.io.IOException;

/** A document node that writes its own start and end around its content. */
public abstract class PrintableNode {
    public final NodeType type;
    public final String name;
    public final NodeProperties properties;

    public PrintableNode(NodeType type, String name, NodeProperties properties) {
        this.type = type;
        this.name = name;
        this.properties = properties;
    }

    public abstract void appendStart(Appendable out, int depth, OutputDocument.Options options) throws IOException;

    public abstract void appendEnd(Appendable out, int depth, OutputDocument.Options options) throws IOException;
}
