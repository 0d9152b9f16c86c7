/*
 * Subclasses implement accept; the link to the parent container is a plain public field.
 */
package unnamed;

/** A node of the render tree; a visitor walks the tree through accept. */
public abstract class ReferenceVisitable {
    public NodeContainer parent;

    public abstract void accept(RenderVisitor visitor);
}
