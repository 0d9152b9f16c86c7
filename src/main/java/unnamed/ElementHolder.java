/*
 * Wraps one RelationshipTarget, kept in a public field set by the constructor.
 */
package unnamed;

public class ElementHolder {
    public RelationshipTarget element;

    public ElementHolder(SheetTable model, RelationshipTarget element) {
        this.element = element;
    }
}
