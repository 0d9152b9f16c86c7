/*
 * done flips on the first next(); after that hasNext is false and next throws.
 */
package unnamed;

import java.util.NoSuchElementException;

/** Yields its one element once. */
public final class SingletonIterator<E> extends ReadOnlyIterator<E> {
    private E element;
    private boolean done;

    public SingletonIterator(E element) {
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public E next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        E result = element;
        // Drops the reference once it is handed out, so the iterator no longer holds the element.
        element = null;
        return result;
    }
}
