/*
 * Page breaks kept as IntRange items, each with a position in value and a lower-to-upper span.
 * insertBreak keeps items sorted by position and merges an overlapping span at the same position.
 * addBreak appends without ordering or merging, and the 1024 cap is enforced only by insertBreak.
 */
package unnamed;

public class PageBreakList extends ItemListBase {
  @Override
  public Object get(int index) {
    return (IntRange) this.items.get(index);
  }

  public void addBreak(int lower, int upper, int position) {
    IntRange range = new IntRange(position);
    range.lowerBound = lower;
    range.upperBound = upper;
    ByteUtil2.append(this.items, range);
  }

  public int insertBreak(int lower, int upper, int position) {
    // The cap is checked before any search, so a full list throws even when the new span would
    // have merged into an existing break.
    if (this.items.size() >= 1024) {
      throw new BiffException(10, "The count of VPageBreaks cannot be larger than 1024.");
    } else {
      int index = 0;

      boolean merged;
      int insertAt;
      while (true) {
        if (index < this.items.size()) {
          IntRange range = this.getBreak(index);
          if (range.value == position) {
            // The new span ends before this break's span at the same position, so it is inserted
            // ahead of it.
            if (upper < range.lowerBound) {
              insertAt = index;
              merged = false;
              break;
            }

            // Spans overlap, inclusive at both ends, so they are merged in place. For example, an
            // existing 5..10 and a new 8..15 become 5..15, and that index is returned. A span
            // starting past upperBound keeps scanning.
            if (lower <= range.upperBound) {
              range.lowerBound = Math.min(lower, range.lowerBound);
              range.upperBound = Math.max(upper, range.upperBound);
              merged = true;
              insertAt = index;
              break;
            }
          } else if (range.value > position) {
            merged = false;
            insertAt = index;
            break;
          }

          ++index;
        } else {
          // No break has a larger position and nothing merged, so the new break is appended and
          // its index is size minus one.
          insertAt = -1;
          merged = false;
          break;
        }
      }

      if (merged) {
        return insertAt;
      } else {
        IntRange added = new IntRange(position);
        added.lowerBound = lower;
        added.upperBound = upper;
        if (insertAt != -1) {
          this.items.add(insertAt, added);
          return insertAt;
        } else {
          ByteUtil2.append(this.items, added);
          return this.items.size() - 1;
        }
      }
    }
  }

  public void removeBreak(int index) {
    IntRange removed = (IntRange) this.items.get(index);
    this.items.remove(index);
  }

  public IntRange getBreak(int index) {
    return (IntRange) this.items.get(index);
  }
}
