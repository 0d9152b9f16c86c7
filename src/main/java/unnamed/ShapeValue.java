/*
 * Pairs a string with a mutable Properties that holds flag bits and an IntRange.
 */
package unnamed;

/**
 * A text value of a shape (a version number, a name) with its flag set and value range.
 */
public class ShapeValue {
    public String value;
    public Properties properties = new Properties();

    public ShapeValue(String value) {
        this.value = value;
    }

    public static class Properties {
        public int flags;
        public IntRange range;

        /**
         * Sets the bits of mask to those of bits, leaving the others.
         */
        public void setFlags(int mask, int bits) {
            // Clears the masked bits, then ors in the masked new ones. For example, flags 1010
            // with mask 0011 and bits 0001 gives 1001.
            flags = (flags & ~mask) | (bits & mask);
        }

        public PropertyEditor edit() {
            // Returns a new editor on each call, all working on this same Properties.
            return new PropertyEditor(this);
        }

        public void copyFrom(Properties other) {
            // range is shared by reference.
            flags = other.flags;
            range = other.range;
        }
    }
}
