/*
 * Packs an index and two flags into one short, then masks them apart again.
 */
package unnamed;

public abstract class FlaggedIndex {

    // low 14 bits hold the index, bits 14 and 15 the flags
    public short value;

    public FlaggedIndex(short value) {
        this.value = value;
    }

    /**
     * The index must stay below 0x4000, or the addition carries into the flag bits.
     */
    public FlaggedIndex(short index, boolean flag15, boolean flag14) {
        value = (short) (index + (flag15 ? 0x8000 : 0) + (flag14 ? 0x4000 : 0));
    }

    public short getIndex() {
        return (short) (value & 0x3FFF);
    }

    public boolean hasFlag14() {
        return (value & 0x4000) != 0;
    }

    public boolean hasFlag15() {
        return (value & ~0x7FFF) != 0;
    }
}
