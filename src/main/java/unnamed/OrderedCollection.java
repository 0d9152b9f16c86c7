/*
 * Sorted collection whose comparator is chosen once, by case sensitivity.
 */
package unnamed;

public class OrderedCollection
        extends SortedCollectionBase {
    public OrderedCollection(boolean caseSensitive) {
        comparator = caseSensitive ? StringComparator.COMPARATOR : CaseInsensitiveComparator.INSTANCE;
    }
}
