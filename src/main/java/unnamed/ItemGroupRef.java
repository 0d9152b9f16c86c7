package unnamed;

/** What a chart hands out as its group of child charts (see DrawObject.getItemGroup). */
public interface ItemGroupRef {
}
