/*
 * An unchecked exception with no message, cause or fields of its own.
 */
package unnamed;

@SuppressWarnings("serial")
public class InternalStateException extends RuntimeException {
}
