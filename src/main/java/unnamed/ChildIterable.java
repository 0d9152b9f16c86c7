/*
 * Storage entry whose child StorageEntry items can be iterated.
 */
package unnamed;

public interface ChildIterable extends StorageEntry, Iterable<StorageEntry> {

}
