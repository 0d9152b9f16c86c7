package unnamed;

/** Base of the string-keyed sorted collections; a subclass sets the comparator in its constructor. */
public abstract class SortedCollectionBase extends OrderedMap<Object, Object> {
}
