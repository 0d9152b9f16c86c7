/*
 * Reports input that does not match its target type, located where the input stands; a null input
 * gives no location.
 */
package unnamed;

/** Input that does not match the type it is read as; located where the input stands. */
public class BaseSession extends PathTrackingException {
    public BaseSession(InputInstance input, String message) {
        super(input, message, input == null ? null : input.getLocation());
    }
}
