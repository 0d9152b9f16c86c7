package unnamed;

/** A reference to an object id whose object has not been read yet. */
public class iq2 extends PathTrackingException {
    public iq2(InputInstance parser, String message) {
        super(parser, message, parser == null ? null : parser.getLocation());
    }
}
