package unnamed;

public class TripleSlots {
    public PointState leftSlot;
    public PointState centerSlot;
    public PointState rightSlot;
    public int slotCount = 3;
}
