/*
 * Base for objects that a page draws with under a name in its resources; each subclass supplies
 * the name through getName.
 */
package unnamed;

/** An object a page draws with under a name of its /Resources (a shading /Sh12, an image /Im7 ...). */
public abstract class PdfResource extends PdfObject {
    public PdfResource(Owner owner) {
        super(owner);
    }

    public abstract String getName();
}
