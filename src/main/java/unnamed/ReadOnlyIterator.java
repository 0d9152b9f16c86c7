/*
 * A base class for iterators whose remove() always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E>{

	@Override
	@Deprecated
	public final void remove() {
		throw new UnsupportedOperationException();
	}

}
