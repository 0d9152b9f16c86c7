/*
 * Walks an array from index 0 to its end through public position and array fields; reading past
 * the end raises NoSuchElementException and remove is refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array.
 */
public final class ArrayIterator<T> implements Iterator<T>, MappedMarker {

  public int position;

  public final T[] elements;

  public ArrayIterator(T[] elements) {
    this.elements = elements;
  }

  @Override
  public boolean hasNext() {
    return position < elements.length;
  }

  @Override
  public T next() {
      T res;
      try {
          res = elements[position++];
      } catch (ArrayIndexOutOfBoundsException e) {
          // Undoes the increment made before the failed read, so position stays at
          // elements.length.
          position--;
          throw new NoSuchElementException(e.getMessage());
      }
    return res;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
