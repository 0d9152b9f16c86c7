/*
 * Iterates the items of an UnmodifiableLazyStringList from a given offset without letting them
 * change. Moves and index queries go to a list iterator that the constructor creates over
 * list.items once; add, remove and set each throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {

  public final int offset;
  public final UnmodifiableLazyStringList list;
  public ListIterator<String> delegate;

  public StringListIterator(UnmodifiableLazyStringList list, int offset) {
    this.list = list;
    this.offset = offset;
    // The delegate is created once here, so iteration starts at offset and every later move
    // continues from that cursor.
    this.delegate = this.list.items.listIterator(offset);
  }

  @Override
  public void add(String element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public boolean hasPrevious() {
    return delegate.hasPrevious();
  }

  @Override
  public String next() {
    return delegate.next();
  }

  @Override
  public int nextIndex() {
    return delegate.nextIndex();
  }

  @Override
  public String previous() {
    return delegate.previous();
  }

  @Override
  public int previousIndex() {
    return delegate.previousIndex();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(String element) {
    throw new UnsupportedOperationException();
  }
}
