package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * iterator is final and delegates to childIterator, so subclasses change iteration only by
 * overriding childIterator.
 */
public abstract class ElementBase extends ElementModel.AbstractElement implements Iterable<ElementBase> {
    public abstract String getLabel();

    public abstract Descriptor getDescriptor();

    @Override
    public abstract String toString();

    /**
     * Return an Iterator of the children of this element; empty unless overridden
     */
    public Iterator<ElementBase> childIterator() {
        return Collections.emptyIterator();
    }

    /**
     * Return an Iterator of the children of this element
     */
    @Override
    public final Iterator<ElementBase> iterator() {
        return childIterator();
    }
}
