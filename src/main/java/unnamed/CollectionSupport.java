/*
 * Static helpers for the compact hash collections: size clamping, bit mixing of hash codes, and
 * argument checks that throw with a message.
 */
package unnamed;

import java.util.Objects;

/** Checks and hashing shared by the compact hash collections. */
public final class CollectionSupport {
    private CollectionSupport() {
    }

    /** value raised to at least min and capped at 2^30 - 1 (the largest expected size). */
    public static int clampSize(int value, int min) {
        // For example, clampSize(5, 16) is 16, and clampSize(Integer.MAX_VALUE, 16) is 1073741823.
        return Math.min(Math.max(value, min), 1073741823);
    }

    /** Spreads the hash code's bits so that the low bits the table masks vary (murmur3's mix). */
    public static int smearedHash(Object o) {
        // A null element hashes as 0, the same as any object whose hashCode is 0, and both mix to
        // 0.
        int h = o == null ? 0 : o.hashCode();
        return 0x1b873593 * Integer.rotateLeft(h * 0xcc9e2d51, 15);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        // The index is returned so the check can sit inside an index expression.
        return index;
    }
}
