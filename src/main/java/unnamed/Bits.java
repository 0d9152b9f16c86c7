/*
 * Holds a row record's height (value), its index, and its default and modified flags. Static
 * helpers set, clear and test bit 0x20 of a flag byte and test for null or empty text.
 */
package unnamed;

/** A row record's height fields plus the flag-bit helpers of the row and state bytes. */
public class Bits {
    /**
     * HIDDEN and FLAG are the same bit, so withFlag and setHiddenBit give the same result.
     */
    public static final int HIDDEN = 0x20;
    public static final int FLAG = 0x20;

    public short value;
    public int index;
    private boolean isDefault = true;
    private boolean modified;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Takes over the height, index and state flags of another record. */
    public void mergeMetadata(Bits other) {
        this.value = other.value;
        this.index = other.index;
        this.isDefault = other.isDefault;
        this.modified = other.modified;
    }

    public static byte withFlag(byte b, boolean on) {
        // withFlag(0x01, true) gives 0x21, and withFlag(0x21, false) gives 0x01.
        return (byte) (on ? (b | FLAG) : (b & ~FLAG));
    }

    public static boolean isHiddenBit(byte b) {
        return (b & HIDDEN) != 0;
    }

    public static byte setHiddenBit(byte b, boolean hidden) {
        return (byte) (hidden ? (b | HIDDEN) : (b & ~HIDDEN));
    }

    public static boolean isBlank(Object item) {
        return item == null || (item instanceof CharSequence && ((CharSequence) item).length() == 0);
    }
}
