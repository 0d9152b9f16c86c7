package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

/** A list iterator that refuses add, set and remove (Guava's UnmodifiableListIterator). */
public abstract class ReadOnlyListIterator extends UnmodifiableListIterator<Object> {
}
