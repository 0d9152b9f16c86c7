/*
 * Keeps an ordered list of int pairs and reads it like a small map keyed by the first value.
 * putValue updates the first match or appends a new pair. getValue returns the first match or a
 * default. sameAs compares two lists through those lookups.
 */
package unnamed;

public class PairList extends ItemListBase<IntPair> {
    @Override
    public Object get(int i) {
        return this.items.get(i);
    }

    /**
     * Returns the new pair's index, which is count() - 1 after the append.
     */
    public int addPoint(int i, int i2) {
        ByteUtil2.addToList(this.items, new IntPair(i, i2));
        return count() - 1;
    }

    public int addPoint(IntPair pair) {
        ByteUtil2.addToList(this.items, pair);
        return count() - 1;
    }

    public IntPair getPoint(int i) {
        return this.items.get(i);
    }

    /**
     * The scan is linear, and only the first pair whose first value is i changes, so duplicate
     * keys added through addPoint keep their old values.
     */
    public void putValue(int i, int i2) {
        int i3 = 0;
        while (true) {
            if (i3 >= count()) {
                ByteUtil2.addToList(this.items, new IntPair(i, i2));
                return;
            } else if (getPoint(i3).first == i) {
                getPoint(i3).second = i2;
                return;
            } else {
                i3++;
            }
        }
    }

    /**
     * Appends a new pair for every pair in pairList, even for keys already present here, so
     * duplicates can arise.
     */
    public void addAll(PairList pairList) {
        for (int i = 0; i < pairList.count(); i++) {
            IntPair point = pairList.getPoint(i);
            addPoint(point.first, point.second);
        }
    }

    /**
     * Returns i2 when no pair matches; with the single pair (3,7), getValue(3,0) is 7 and
     * getValue(4,-1) is -1.
     */
    public int getValue(int i, int i2) {
        for (int i3 = 0; i3 < count(); i3++) {
            if (getPoint(i3).first == i) {
                return getPoint(i3).second;
            }
        }
        return i2;
    }

    /**
     * Needs equal counts and, for each pair here, the same second value under that key in ls. A
     * key missing from ls reads as 0, so (5,0) matches a list that lacks key 5 but has the same
     * count.
     */
    public boolean sameAs(PairList ls) {
        if (count() != ls.count()) {
            return false;
        }
        for (int i = 0; i < count(); i++) {
            IntPair p = getPoint(i);
            int p2 = ls.getValue(p.first, 0);
            if (p.second != p2) {
                return false;
            }
        }
        return true;
    }
}
