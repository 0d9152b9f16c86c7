/*
 * Wraps the given BitArray in an Ai01Access at construction. Subclasses implement encode with it,
 * and appendCompressedGtin forwards its three arguments unchanged.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.Ai01Access;

/** Base of the GS1 "(01)" field decoders; the bit reading and general field decoding are zxing's. */
public abstract class Gs1Encoder {
    public final Ai01Access decoder;

    public Gs1Encoder(BitArray information) {
        this.decoder = new Ai01Access(information);
    }

    public abstract String encode() throws NotFoundException, FormatException;

    /**
     * Final, so every subclass shares the same GTIN appending.
     */
    public final void appendCompressedGtin(StringBuilder buf, int currentPos, int initialBufferPosition) {
        decoder.appendCompressedGtin(buf, currentPos, initialBufferPosition);
    }
}
