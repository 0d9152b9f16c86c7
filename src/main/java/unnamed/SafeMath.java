/*
 * Integer division that returns 0 for a zero divisor.
 */
package unnamed;

/** Integer arithmetic that does not throw. */
public final class SafeMath {
    private SafeMath() {
    }

    /** a / b, or 0 when b is 0. */
    public static int divide(int a, int b) {
        // Other cases truncate toward zero; for example, 7 / -2 gives -3.
        return b == 0 ? 0 : a / b;
    }
}
