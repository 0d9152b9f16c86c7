/*
 * Groups the segment kinds as static nested classes; the private constructor keeps the holder
 * itself from being instantiated.
 */
package unnamed;

/** Parts of a parsed text. */
public final class Segments {
    private Segments() {
    }

    /** A part that is one literal character. */
    public static class CharSegment {
        public final char value;

        public CharSegment(char value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
