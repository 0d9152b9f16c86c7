package unnamed;

/** A row or column a GridAccessor hands out. */
public interface GridCell {
}
