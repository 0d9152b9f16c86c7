/*
 * Plain holder for three point states, a slot count that starts at 3, an int array, a style and
 * flags.
 */
package unnamed;

public class TripleSlots {
    public PointState leftSlot;
    public PointState centerSlot;
    public PointState rightSlot;
    public int slotCount = 3;
    public int[] values;
    public int style;
    public int flags;
}
