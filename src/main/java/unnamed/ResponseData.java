/*
 * Holds the ArchiveHolder given at construction; the reference is final.
 */
package unnamed;

/** A failed response, kept with what was received. */
public class ResponseData {
    public final ArchiveHolder holder;

    public ResponseData(ArchiveHolder holder) {
        this.holder = holder;
    }
}
