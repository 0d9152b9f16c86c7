/*
 * Gives the field lists a shared freeze flag. Subclasses call ensureIsMutable before each change,
 * so once isMutable is cleared, later changes throw.
 */
package unnamed;

import java.util.AbstractList;

/** Base of the message field lists: a list stays mutable until isMutable is cleared, then every change is refused. */
public abstract class MutableListBase<E> extends AbstractList<E> implements Supplier2<E> {
    public boolean isMutable = true;

    @Override
    public boolean isMutable() {
        return isMutable;
    }

    /**
     * Throws UnsupportedOperationException when the list is frozen; on a mutable list it does
     * nothing.
     */
    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
