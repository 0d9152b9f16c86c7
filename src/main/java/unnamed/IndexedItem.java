/*
 * Holds only a public, mutable id, with no checks on its value.
 */
package unnamed;

/** An item of an IndexedCollection, found by its id. */
public class IndexedItem {
    public int id;
}
