/*
 * Decodes a piece of document bytes into a StringBuilder span, as UTF-16LE or as the descriptor's
 * narrow charset, and remembers the character width so the span can be converted back to a byte
 * length.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** A piece of a Word document's text: characters start..end, decoded from its bytes; the value is a StringBuilder. */
public class TextSegment extends Span<TextSegment> {
    public final SegmentDescriptor descriptor;
    public final boolean twoByteChars;

    public TextSegment(int start, int end, byte[] text, SegmentDescriptor descriptor) {
        super(start, end, new StringBuilder(new String(text,
                descriptor.wideChars ? StandardCharsets.UTF_16LE : SegmentDescriptor.narrowCharset)));
        this.descriptor = descriptor;
        this.twoByteChars = descriptor.wideChars;
    }

    public int getByteLength() {
        // Characters 10 to 15 take 10 bytes when wide and 5 bytes when narrow.
        return (getEnd() - getStart()) * (twoByteChars ? 2 : 1);
    }
}
