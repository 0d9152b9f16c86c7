package unnamed;

/** An item of an IdentifiedItems / IdentifiedItemList (pivot items and caches). */
public interface Item {
}
