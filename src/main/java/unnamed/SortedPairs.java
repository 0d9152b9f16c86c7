/*
 * Keeps keys and values in parallel lists, sorted by key's compareTo. Binary search serves both
 * put and indexOf, and removal works by index.
 */
package unnamed;

import java.util.ArrayList;

/** Key/value pairs kept sorted by key; putting an existing key replaces its value. size is the pair count. */
public class SortedPairs<K extends Comparable<K>, V>
{
	private final ArrayList<K> keys = new ArrayList<>();
	private final ArrayList<V> values = new ArrayList<>();
	/**
	 * Reset to the key count by put and removeAt, so it stays equal to the list size. Replacing an
	 * existing key's value leaves it unchanged.
	 */
	public int size;

	public void put(K key, V value) {
		int lo = 0;
		int hi = keys.size();
		// When the loop ends, lo is the insert point. Example: keys [a, c] and key b give lo = 1.
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			int c = keys.get(mid).compareTo(key);
			if (c == 0) {
				values.set(mid, value);
				return;
			}
			if (c < 0) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		keys.add(lo, key);
		values.add(lo, value);
		size = keys.size();
	}

	/** The position of key, or -1. */
	public int indexOf(K key) {
		int lo = 0;
		int hi = keys.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			int c = keys.get(mid).compareTo(key);
			if (c == 0) {
				return mid;
			}
			if (c < 0) {
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		return -1;
	}

	public K keyAt(int index) {
		return keys.get(index);
	}

	public V valueAt(int index) {
		return values.get(index);
	}

	public void removeAt(int index) {
		keys.remove(index);
		values.remove(index);
		size = keys.size();
	}
}
