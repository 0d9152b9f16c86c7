/*
 * Each object takes the next number from its owner's document in its constructor, so numbers
 * follow creation order; subclasses write their own body.
 */
package unnamed;

/** An indirect object of a PDF file: its number, handed out by the document it belongs to. */
public abstract class PdfObject {
    public final Owner owner;
    public final int number;

    public PdfObject(Owner owner) {
        this.owner = owner;
        this.number = owner.document.newObject();
    }

    /** The indirect reference to this object, e.g. "12 0 R". */
    public String reference() {
        // The generation number is always 0.
        return number + " 0 R";
    }

    /** The kind of object, for objects that tell it; 0 for the rest. */
    public int getObjectType() {
        return 0;
    }

    public abstract void writeTo(PdfWriter writer);
}
