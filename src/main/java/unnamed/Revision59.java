package unnamed;

/**
 * Fixed message type. The constructor always passes the same pair, 59 and 1.
 */
public class Revision59 extends EmfOutputRecord
{
    public Revision59() {
        super(59, 1);
    }
}
