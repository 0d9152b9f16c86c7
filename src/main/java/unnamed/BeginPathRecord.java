/*
 * Emits a path-start record with no parameters of its own, handing a fixed pair to
 * EmfOutputRecord.
 */
package unnamed;

/**
 * Fixed record type (EMF's EMR_BEGINPATH, no parameters). The constructor always passes the same
 * pair, 59 and 1.
 */
public class BeginPathRecord extends EmfOutputRecord
{
    public BeginPathRecord() {
        super(59, 1);
    }
}
