/*
 * Immutable pair of ResponseContent references fixed at construction; neither is checked for null.
 */
package unnamed;

/** A fetched response: its body and the content it came from. */
public class ArchiveHolder {
    public final ResponseContent body;
    public final ResponseContent source;

    public ArchiveHolder(ResponseContent body, ResponseContent source) {
        this.body = body;
        this.source = source;
    }
}
