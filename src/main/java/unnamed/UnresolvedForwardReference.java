/*
 * Error for an unresolved object id; it records the parser's location, or none when there is no
 * parser.
 */
package unnamed;

/** A reference to an object id whose object has not been read yet. */
public class UnresolvedForwardReference extends PathTrackingException {
    public UnresolvedForwardReference(InputInstance parser, String message) {
        super(parser, message, parser == null ? null : parser.getLocation());
    }
}
