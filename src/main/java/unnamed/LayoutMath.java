/*
 * Static arithmetic helpers with no state. Each returns a single expression of its arguments, with
 * no checks on divisors or ranges.
 */
package unnamed;

/** Small layout sums: centring a span in another, edges of bands, grid widths. */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** The start that centres a span of size inner in one of size outer starting at start (divisor 2 centres). */
    public static int centerIn(int outer, int inner, int divisor, int start) {
        // Integer division truncates toward zero: outer 11, inner 4, divisor 2 and start 10 give
        // 13.
        return (outer - inner) / divisor + start;
    }

    public static float centerInF(float outer, float inner, float divisor, float start) {
        // Float division keeps the fraction: 11, 4, 2 and 10 give 13.5.
        return (outer - inner) / divisor + start;
    }

    /** The offset of the inner edge of a band of size band at the far end of length: length - half / divisor - band. */
    public static float edgeOffset(float half, float divisor, float length, float band) {
        return length - half / divisor - band;
    }

    /** start + count * unit + gap: the position after count units and a gap. */
    public static float addScaledQuotient(int count, float unit, float gap, float start) {
        return count * unit + gap + start;
    }

    /** The width of a row of count slots of width slot with spacing between and padding at both ends. */
    public static int gridWidth(int slot, int count, int spacing, int padding) {
        // Slot 40, count 3, spacing 5 and padding 10 give 120 + 10 + 20 = 150.
        return slot * count + spacing * (count - 1) + padding * 2;
    }
}
