/*
 * Unchecked, as an IllegalStateException, and carries the underlying cause.
 */
package unnamed;

/** An ASN.1 object that cannot be encoded or parsed. */
public class Asn1ParsingException extends IllegalStateException {
    public Asn1ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
