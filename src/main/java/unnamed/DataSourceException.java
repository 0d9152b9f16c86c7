/*
 * Passes message and cause to IllegalStateException, so throwing it needs no throws clause.
 */
package unnamed;

/** A failure to load an encodable's object, reported unchecked. */
public class DataSourceException extends IllegalStateException {
    public DataSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
