/*
 * Holds an immutable pair of non-negative longs, with value equality and a hash built from both
 * values. The constructor rejects negative arguments through ParcelUtils2.checkArgument, and ZERO
 * doubles as DEFAULT.
 */
package unnamed;

import androidx.annotation.Nullable;

/** A pair of long values. Both values must be zero or greater. */
public final class LongPair {
    public static final LongPair ZERO = new LongPair(0, 0);

    static {
        // Constant argument checks; they always pass.
        ParcelUtils2.checkArgument(Long.MAX_VALUE >= 0);
        ParcelUtils2.checkArgument(Long.MAX_VALUE >= 0);
        ParcelUtils2.checkArgument(Long.MAX_VALUE >= 0);
        ParcelUtils2.checkArgument(0 >= 0);
        ParcelUtils2.checkArgument(0 >= 0);
        ParcelUtils2.checkArgument(Long.MAX_VALUE >= 0);
    }

    /**
     * DEFAULT is the same instance as ZERO, so a reference comparison against either constant
     * gives the same answer.
     */
    public static final LongPair DEFAULT = ZERO;
    
    
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        ParcelUtils2.checkArgument(first >= 0);
        ParcelUtils2.checkArgument(second >= 0);
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(@Nullable Object that) {
        if (this == that) {
            return true;
        }
        // Comparing exact classes rejects null and any other type before the cast below.
        if (that == null || LongPair.class != that.getClass()) {
            return false;
        }

        LongPair thatPair = (LongPair) that;
        return first == thatPair.first && second == thatPair.second;
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before mixing; for example, (1, 2) gives 1 * 31 + 2
        // = 33. Equal pairs always hash alike.
        return (int) first * 31 + (int) second;
    }

}
