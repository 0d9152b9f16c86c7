/*
 * A single-method callback that receives a LayoutElement.
 */
package unnamed;

public interface Visitor
{
    void visit(final LayoutElement element);
}
