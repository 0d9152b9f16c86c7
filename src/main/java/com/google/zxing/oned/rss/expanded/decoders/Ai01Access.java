/*
 * Subclasses AI01decoder over one BitArray so callers outside this package can run its
 * numeric-extraction, general-decoding and compressed-GTIN steps directly. Every wrapped step
 * reads the same information bits that were given to the constructor.
 */
package com.google.zxing.oned.rss.expanded.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/** Opens zxing's package-private GS1 "(01)" decoding steps to the encoders in package unnamed. */
public final class Ai01Access extends AI01decoder {
    public Ai01Access(BitArray information) {
        super(information);
    }

    /**
     * Reads the bits-wide field that starts at bit pos of the information as a number.
     */
    public int readNumber(int pos, int bits) {
        return getGeneralDecoder().extractNumericValueFromBitArray(pos, bits);
    }

    public String decodeAll(StringBuilder buf, int initialPosition) throws NotFoundException, FormatException {
        return getGeneralDecoder().decodeAllCodes(buf, initialPosition);
    }

    public void appendCompressedGtin(StringBuilder buf, int currentPos, int initialBufferPosition) {
        encodeCompressedGtinWithoutAI(buf, currentPos, initialBufferPosition);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        // Decodes nothing itself: it picks the concrete expanded decoder for the same bits and
        // returns that decoder's result.
        return AbstractExpandedDecoder.createDecoder(getInformation()).parseInformation();
    }
}
