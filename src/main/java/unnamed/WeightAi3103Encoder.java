/*
 * Encodes a weight field under application identifier 3103, writing that prefix and passing values
 * through unchanged.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public final class WeightAi3103Encoder extends BaseEncoder {
    public WeightAi3103Encoder(BitArray information) {
        super(information);
    }

    @Override
    public void appendAiPrefix(StringBuilder buf, int unitsCurrent) {
        buf.append("(3103)");
    }

    @Override
    public int encodeValue(int newInfo) {
        // No scaling is applied; the input value is the encoded value.
        return newInfo;
    }
}
