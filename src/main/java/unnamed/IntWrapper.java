/*
 * Immutable int box with value equality. Two instances are equal when they have the same class and
 * the same int, and the hash code is the int itself.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class IntWrapper {
    public static final IntWrapper ZERO = new IntWrapper(0);
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.value == ((IntWrapper) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
