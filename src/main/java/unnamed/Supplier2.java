/*
 * Extends List with a mutability check and a copy method that takes an initial capacity.
 */
package unnamed;

import java.util.List;

/** A list of message field values that can hand out a mutable copy of itself. */
public interface Supplier2<E> extends List<E> {
    Supplier2<E> mutableCopyWithCapacity(int capacity);

    boolean isMutable();
}
