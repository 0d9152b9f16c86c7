package unnamed;

/**
 * Fixed message type. The constructor always passes the same pair, 59 and 1.
 */
public class BeginPathRecord extends EmfOutputRecord
{
    public BeginPathRecord() {
        super(59, 1);
    }
}
