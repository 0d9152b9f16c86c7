/*
 * An unchecked exception with a message; every construction also calls Diagnostics.record().
 */
package unnamed;

public class UnsupportedHashException extends RuntimeException {

    public UnsupportedHashException(String detailMessage) {
        super(detailMessage);
        Diagnostics.record();
    }
}
