/*
 * Shares the encoded bit array among the weight field encoders; each subclass writes the AI prefix
 * for a weight and turns the weight into the value it encodes.
 */
package unnamed;

import com.google.zxing.common.BitArray;

/** Base of the GS1 weight field encoders: holds the bits and lets subclasses name the AI and scale the value. */
public abstract class BaseEncoder {
    public final BitArray information;

    public BaseEncoder(BitArray information) {
        this.information = information;
    }

    public abstract void appendAiPrefix(StringBuilder buf, int weight);

    public abstract int encodeValue(int weight);
}
