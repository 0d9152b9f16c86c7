/*
 * An immutable int and float pair with value equality. Two pairs are equal only when they have the
 * exact same class, equal ints, and floats equal under Float.compare.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class IntFloatPair {
    public final int key;
    public final float value;

    public IntFloatPair(int key, float value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object key) {
        if (this == key) {
            return true;
        } else if (key == null || IntFloatPair.class != key.getClass()) {
            return false;
        } else {
            IntFloatPair pair = (IntFloatPair) key;
            // Float.compare counts NaN as equal to itself and 0.0f as different from -0.0f, which
            // matches the floatToIntBits hash.
            return this.key == pair.key && Float.compare(pair.value, this.value) == 0;
        }
    }

    @Override
    public int hashCode() {
        // For key 1 and value 0.0f: (527 + 1) * 31 + 0 = 16368.
        return ((527 + this.key) * 31) + Float.floatToIntBits(this.value);
    }
}
