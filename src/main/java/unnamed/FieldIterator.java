/*
 * Walks an EntryMap's entries in two phases. First it reads the list arrayEntries by index, then
 * hashEntries through one iterator made on first need, and remove works in either phase.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class FieldIterator
  implements Iterator
{
  public boolean canRemove;
  public Iterator entryIterator;
  public final EntryMap map;
  public int index;
  
  public FieldIterator(EntryMap map, ConstructorMarker marker)
  {
    this.map = map;
    // Starting at -1 makes the first next() read position 0.
    this.index = -1;
  }
  
  public final Iterator getEntryIterator()
  {
    if (this.entryIterator == null) {
      this.entryIterator = this.map.hashEntries.entrySet().iterator();
    }
    return this.entryIterator;
  }
  
  @Override
  public final boolean hasNext()
  {
    return (this.index + 1 < this.map.arrayEntries.size()) || ((!this.map.hashEntries.isEmpty()) && (getEntryIterator().hasNext()));
  }
  
  @Override
  public final Object next()
  {
    this.canRemove = true;
    // index keeps rising after the list ends, which is how remove() tells which phase the last
    // entry came from.
    return (Map.Entry)(++this.index < this.map.arrayEntries.size() ? this.map.arrayEntries.get(this.index) : getEntryIterator().next());
  }
  
  @Override
  public final void remove()
  {
    if (!this.canRemove) {
      throw new IllegalStateException("remove() was called before next()");
    }
    this.canRemove = false;
    EntryMap.checkModification(this.map);
    if (this.index < this.map.arrayEntries.size())
    {
      EntryMap entryMap = this.map;
      int i = this.index;
      // Stepping index back by one makes the following next() read position i again.
      this.index = (i - 1);
      entryMap.removeFromArray(i);
      return;
    }
    getEntryIterator().remove();
  }
}
