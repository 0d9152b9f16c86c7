/*
 * Read-only view of the keys of an ImmutableMap, paired with a list of the same keys. Membership
 * and size come from the map, while iteration, array copying and asList all go through the key
 * list.
 */
package unnamed;

import java.util.Iterator;

import com.google.common.collect.ImmutableMap;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ImmutableKeySet<K> extends ImmutableCollectionBase<K> {
	public final transient ImmutableMap<K, ?> map;
	public final transient ImmutableListBase<K> keyList;

	@Override
	public final int copyIntoArray(Object[] dest, int offset) {
		return this.keyList.copyIntoArray(dest, offset);
	}

	public ImmutableKeySet(ImmutableMap<K, ?> map, ImmutableListBase<K> keyList) {
		this.map = map;
		this.keyList = keyList;
	}

	@Override
	public final boolean contains(@NullableDecl Object object) {
		// A key counts as present when the map returns a non-null value for it. ImmutableMap holds
		// no null values, so this is the same as key presence, and a null argument gives false.
		return this.map.get(object) != null;
	}

	@Override
	public final boolean isPartialView() {
		return true;
	}

	@Override
	public final ReadOnlyIterator<K> createIterator() {
		return (ReadOnlyIterator) this.keyList.iterator();
	}

	@Override
	public final Iterator iterator() {
		return createIterator();
	}

	@Override
	public final ImmutableListBase<K> asList() {
		return this.keyList;
	}

	@Override
	public final int size() {
		return this.map.size();
	}
}
