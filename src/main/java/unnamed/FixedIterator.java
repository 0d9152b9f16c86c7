package unnamed;

import com.google.common.collect.UnmodifiableIterator;

/** An iterator whose remove() throws: Guava's UnmodifiableIterator. */
public abstract class FixedIterator<E> extends UnmodifiableIterator<E> {
}
