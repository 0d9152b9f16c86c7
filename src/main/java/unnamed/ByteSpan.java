/*
 * Specialises Span to spans that carry raw bytes between a start and an end.
 */
package unnamed;

/** A span whose value is raw bytes. */
public class ByteSpan extends Span<ByteSpan> {
    public ByteSpan(int start, int end, byte[] data) {
        super(start, end, data);
    }
}
