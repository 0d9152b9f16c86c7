/*
 * Imposes an order on drawing properties that ignores the flag bits.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders properties by their number, ignoring the blip and complex bits.
 */
public class TableEntryComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Masking with 0x3FFF drops both flag bits, so ids 0x4004 and 0x0004 compare equal.
        return Integer.compare(((TableEntry) first).id & 0x3FFF, ((TableEntry) second).id & 0x3FFF);
    }
}
