/*
 * Pairs a ScanResult with the SourceFrame it came from, both held in final fields.
 */
package unnamed;

/** A code decoded from a camera frame, with the frame. */
public final class DecodeResult {
    public final ScanResult result;
    public final SourceFrame frame;

    public DecodeResult(ScanResult result, SourceFrame frame) {
        this.result = result;
        this.frame = frame;
    }
}
