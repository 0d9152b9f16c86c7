/*
 * A leaf node named "#data". Its HTML output is its whole data appended as is, with nothing
 * written after it, and toString returns that same output.
 */
package unnamed;

import org.jsoup.nodes.Document;

import java.io.IOException;

public class DataNode extends LeafNode
{
    public DataNode(final String value) {
        this.value = value;
    }
    
    @Override
    public String nodeName() {
        return "#data";
    }
    
    @Override
    public void outerHtmlHead(final Appendable accum, final int depth, final Document.OutputSettings out) throws IOException {
        accum.append(this.getWholeData());
    }
    
    @Override
    public void outerHtmlTail(final Appendable accum, final int depth, final Document.OutputSettings out) {
    }
    
    @Override
    public String toString() {
        return this.outerHtml();
    }
}
