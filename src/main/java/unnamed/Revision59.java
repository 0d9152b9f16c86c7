package unnamed;

/**
 * Fixed message type. The constructor always passes the same pair, 59 and 1.
 */
public class Revision59 extends AbstractMessage
{
    public Revision59() {
        super(59, 1);
    }
}
