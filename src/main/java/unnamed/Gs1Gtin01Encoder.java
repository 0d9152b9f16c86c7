/*
 * Builds a GS1 string starting with application identifier (01): it appends decoder.readNumber(4,
 * 4), passes 8 and the prefix length to appendCompressedGtin, and lets decoder.decodeAll finish
 * from 48.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class Gs1Gtin01Encoder extends Gs1Encoder {

    public Gs1Gtin01Encoder(BitArray buffer) {
        super(buffer);
    }

    @Override
    public String encode() throws NotFoundException, FormatException {
        StringBuilder t = MathUtils.newBuilderWithString("(01)");
        int initialPosition = t.length();
        t.append(decoder.readNumber(4, 4));
        appendCompressedGtin(t, 8, initialPosition);
        return decoder.decodeAll(t, 48);
    }


}
