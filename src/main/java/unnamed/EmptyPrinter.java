/*
 * Passes type, name and properties unchanged to PrintableNode; both append hooks ignore the
 * appendable, index and options they receive.
 */
package unnamed;

// writes nothing before or after its content
public class EmptyPrinter extends PrintableNode {
    public EmptyPrinter(NodeType type, String name, NodeProperties properties) {
        super(type, name, properties);
    }

    @Override
    public void appendStart(Appendable appendable, int i, OutputDocument.Options options) {
    }

    @Override
    public void appendEnd(Appendable appendable, int i, OutputDocument.Options options) {
    }
}
