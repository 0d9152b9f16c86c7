package unnamed;

/** Marks a read-only collection type or iterator that maps onto a java.util one. */
public interface MappedMarker {
}
