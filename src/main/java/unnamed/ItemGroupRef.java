package unnamed;

/** What a chart hands out as its group of child charts (see DrawObject.getItemGroup). */
public interface ItemGroupRef {
    /** Adds a nested chart, drawn and disposed with this one. */
    void add(Viewport chart);
}
