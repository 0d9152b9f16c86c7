/*
 * accept wraps the container's own traversal between a visitPage and a visitPageEnd call, so a
 * visitor sees the page opened before its content and closed after it.
 */
package unnamed;

/** A page of the render tree: its size, its number and its outline level, holding its content. */
public class Page extends NodeContainer {
    public Size2 size;
    public int pageIndex;
    public int level;

    public Page(Size2 size, int pageIndex, int level) {
        this.size = size;
        this.pageIndex = pageIndex;
        this.level = level;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitPage(this);
        super.accept(visitor);
        visitor.visitPageEnd(this);
    }
}
