/*
 * Adds nothing to PdfObject beyond passing the owner up.
 */
package unnamed;

/** The security handler of an encrypted PDF: written as the /Encrypt dictionary object. */
public abstract class Encrypter extends PdfObject {
    public Encrypter(Owner owner) {
        super(owner);
    }
}
