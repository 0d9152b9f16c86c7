package unnamed;

/** An ASN.1 object that cannot be encoded or parsed. */
public class jta extends IllegalStateException {
    public jta(String message, Throwable cause) {
        super(message, cause);
    }
}
