/*
 * Keeps Marker objects for a Series in a list sorted by ascending Marker.index, with at most one
 * entry per index. Lookups use a recursive binary search that checks both ends of a range before
 * splitting it. findOrInsert runs the same search but adds a new Marker at the gap when the index
 * is absent, reporting creation through a one-element boolean array. getOrCreate uses that flag so
 * that only new markers get the series' data labels copied onto them.
 */
package unnamed;

import java.util.ArrayList;

public class SortedMarkerList {
  /**
   * Raw list of Marker; every lookup and insert here relies on it staying sorted by index.
   */
  public ArrayList entries;
  public Series parent;

  public SortedMarkerList(Series parent) {
    this.parent = parent;
    entries = new ArrayList();
  }

  public int size() {
    return entries.size();
  }

  public Marker find(int pos) {
    if (entries.size() == 0) {
      return null;
    }
    return searchRange(pos, 0, entries.size() - 1);
  }

  public Marker get(int idx) {
    return (Marker)entries.get(idx);
  }

  public Marker getOrCreate(int pos) {
    // The one-element array serves as an out-parameter, since findOrInsert already returns the
    // Marker itself.
    boolean[] wasCreated = new boolean[] { false };
    Marker m = findOrInsert(pos, wasCreated);
    if (wasCreated[0] && parent.dataLabels != null) {
      m.getDataLabel().copyFrom(parent.getDataLabels(), null);
    }
    return m;
  }

  public int countVisible() {
    int count = 0;

    // The count comes from the formula's items, not from entries, and stays 0 when the series has
    // no valueFormula.
    if (parent.valueFormula != null) {
      boolean[] flag = new boolean[] { false };
      ArrayList f =
          parent.valueFormula.getItems(
              true, parent.chart.chart.getContext(), flag, false);
      count += f.size();
      if (parent.chart.chart.plotVisibleOnly()) {
        for (int i = 0; i < f.size(); i++) {
          ChartPointValue def = (ChartPointValue)f.get(i);
          if (!def.visible) {
            --count;
          }
        }
      }

      if (parent.chartTypeGroup != null &&
          (parent.chartTypeGroup.type == 46 ||
           parent.chartTypeGroup.type == 49)) {
        ++count;
      }
    }
    return count;
  }

  public void insert(Marker m) {
    // Linear scan: m goes before the first larger index or replaces an entry with the same index.
    // Otherwise it goes to ByteUtil2.append, which keeps the order only because every existing
    // index is smaller.
    for (int i = 0; i < entries.size(); ++i) {
      if (((Marker)entries.get(i)).index > m.index) {
        entries.add(i, m);
        return;
      } else if (((Marker)entries.get(i)).index == m.index) {
        entries.set(i, m);
        return;
      }
    }
    ByteUtil2.append(entries, m);
  }

  public final Marker searchRange(int pos, int start, int end) {
    switch (end - start) {
      // special cases for two points
      case 1: {
        Marker s = (Marker)entries.get(start);
        Marker e = (Marker)entries.get(end);

        if (pos == s.index) {
          return s;
        } else if (pos == e.index) {
          return e;
        }
        return null;
      }
      // a single point left
      case 0: {
        Marker s = (Marker)entries.get(start);
        if (pos == s.index) {
          return s;
        }
        return null;
      }
      default:
        if (true) {
          break;
        }
    }

    Marker s = (Marker)entries.get(start);
    Marker e = (Marker)entries.get(end);
    int sIdx = s.index;
    int eIdx = e.index;

    // Both ends are checked before narrowing, so the recursion drops them. For example, indices
    // [1, 4, 7, 9, 12] and pos 9 give c = 2 (index 7), then the range 3..3, a single match.
    if (pos > eIdx) {
      return null;
    } else if (pos == eIdx) {
      return e;
    } else if (pos > sIdx && pos < eIdx) {
      int c = (end + start) / 2;
      // pos can be in left or right half
      Marker cm = (Marker)entries.get(c);
      if (pos > cm.index) {
        // When no entries lie between c and end, or between start and c on the other side, pos
        // cannot be present; these checks also keep the recursive range from going empty.
        if (end - c == 1) {
          return null;
        }
        return searchRange(pos, c + 1, end - 1);
      } else if (pos == cm.index) {
        return cm;
      } else {
        if (c - start == 1) {
          return null;
        }
        return searchRange(pos, start + 1, c - 1);
      }
    } else if (pos == sIdx) {
      return s;
    } else {
      return null;
    }
  }

  public final Marker insertSorted(int pos, int start, int end, boolean[] wasCreated) {
    // Creation is assumed here, and each branch that returns an existing Marker clears the flag.
    wasCreated[0] = true;
    switch (end - start) {
      // special cases for two points
      case 1: {
        Marker s = (Marker)entries.get(start);
        Marker e = (Marker)entries.get(end);

        if (pos > e.index) {
          // append
          Marker m = new Marker(parent, pos);
          if (end == entries.size() - 1) {
            ByteUtil2.append(entries, m);
          } else {
            entries.add(end + 1, m);
          }
          return m;
        } else if (pos == e.index) {
          wasCreated[0] = false;
          return e;
        } else if (pos > s.index && pos < e.index) {
          // insert in between
          Marker m = new Marker(parent, pos);
          entries.add(end, m);
          return m;
        } else if (pos == s.index) {
          wasCreated[0] = false;
          return s;
        } else {
          // insert before 's'
          Marker m = new Marker(parent, pos);
          entries.add(start, m);
          return m;
        }
      }
      // a single point left
      case 0: {
        Marker s = (Marker)entries.get(start);
        if (pos > s.index) {
          // append
          Marker m = new Marker(parent, pos);
          if (end == entries.size() - 1) {
            ByteUtil2.append(entries, m);
          } else {
            entries.add(end + 1, m);
          }
          return m;
        } else if (pos == s.index) {
          wasCreated[0] = false;
          return s;
        } else {
          // insert before 's'
          Marker m = new Marker(parent, pos);
          entries.add(start, m);
          return m;
        }
      }
      default:
        if (true) {
          break;
        }
    }

    Marker s = (Marker)entries.get(start);
    Marker e = (Marker)entries.get(end);
    int sIdx = s.index;
    int eIdx = e.index;

    // need to append?
    if (pos > eIdx) {
      // append
      Marker m = new Marker(parent, pos);
      if (end == entries.size() - 1) {
        ByteUtil2.append(entries, m);
      } else {
        entries.add(end + 1, m);
      }
      return m;
    } else if (pos == eIdx) {
      wasCreated[0] = false;
      return e;
    } else if (pos > sIdx && pos < eIdx) {
      int c = (end + start) / 2;
      // pos can be in left or right half
      Marker cm = (Marker)entries.get(c);
      if (pos > cm.index) {
        // Inserts follow the gaps. For example, indices [2, 5, 8] and pos 6 give c = 1 (index 5)
        // and end - c = 1, so 6 is added at list index 2, yielding [2, 5, 6, 8].
        if (end - c == 1) {
          // insert in between
          Marker m = new Marker(parent, pos);
          entries.add(end, m);
          return m;
        }
        return insertSorted(pos, c + 1, end - 1, wasCreated);
      } else if (pos == cm.index) {
        wasCreated[0] = false;
        return cm;
      } else {
        if (c - start == 1) {
          // insert in between
          Marker m = new Marker(parent, pos);
          entries.add(c, m);
          return m;
        }
        return insertSorted(pos, start + 1, c - 1, wasCreated);
      }
    } else if (pos == sIdx) {
      wasCreated[0] = false;
      return s;
    } else {
      // insert before 's'
      Marker m = new Marker(parent, pos);
      entries.add(start, m);
      return m;
    }
  }

  public final Marker findOrInsert(int pos, boolean[] wasCreated) {
    wasCreated[0] = true;
    if (entries.size() == 0) {
      Marker m = new Marker(parent, pos);
      ByteUtil2.append(entries, m);
      return m;
    }

    // fast path: the entry may already sit at its own position
    if (entries.size() > pos) {
      Marker m = (Marker)entries.get(pos);
      if (pos == m.index) {
        wasCreated[0] = false;
        return m;
      }
    }

    return insertSorted(pos, 0, entries.size() - 1, wasCreated);
  }

}
