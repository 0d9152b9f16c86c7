/*
 * Only stores the PendingRequest passed to its constructor; it has no behaviour of its own.
 */
package unnamed;

/** The paint state of a PendingRequest. */
public class PaintFactory {
    public final PendingRequest request;

    public PaintFactory(PendingRequest request) {
        this.request = request;
    }
}
