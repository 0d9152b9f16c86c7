/*
 * Lists are created on first use, so a kind never added stays null and readers must check for
 * null. Each add scans from the front and inserts, which keeps the list sorted and costs time
 * linear in its length. The add methods shown touch neither count nor the TRUE, FALSE, blank and
 * text lists.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Collects item positions by the kind of their sort value: int values (indexEntries), numbers
 * (numericEntries) and texts (stringEntries) each kept sorted ascending with equal keys in arrival
 * order, and TRUE, FALSE and blank items as plain position lists. ordered tells whether they are
 * read back ascending.
 */
public class GroupAccumulator {
    public final boolean ascending;
    public final boolean ordered;
    public int count;
    public ArrayList blankItems;
    public ArrayList trueItems;
    public ArrayList falseItems;
    public ArrayList stringEntries;
    public ArrayList indexEntries;
    public ArrayList numericEntries;

    public GroupAccumulator(boolean ascending, boolean ordered) {
        this.ascending = ascending;
        this.ordered = ordered;
    }

    /** Adds the item at position index with int sort key value. */
    public void add(int value, int index) {
        if (indexEntries == null) {
            indexEntries = new ArrayList();
        }
        int at = 0;
        // Stepping past every key less than or equal to value puts equal keys after the earlier
        // ones: with keys 2, 5, 5, a new 5 goes in at index 3.
        while (at < indexEntries.size() && ((IndexEntry) indexEntries.get(at)).key <= value) {
            at++;
        }
        indexEntries.add(at, new IndexEntry(value, index));
    }

    /** Adds the item at position index with number sort key value. */
    public void add(double value, int index) {
        if (numericEntries == null) {
            numericEntries = new ArrayList();
        }
        int at = 0;
        // Any comparison with NaN is false, so a NaN value lands at index 0, and an existing NaN
        // key stops the scan.
        while (at < numericEntries.size() && ((NumericEntry) numericEntries.get(at)).key <= value) {
            at++;
        }
        numericEntries.add(at, new NumericEntry(value, index));
    }

    /** An item with a text sort key. */
    public class StringEntry {
        public String key;
        public int index;
    }

    /** An item (position index) with an int sort key. */
    public static class IndexEntry {
        public final int key;
        public final int index;

        public IndexEntry(int key, int index) {
            this.key = key;
            this.index = index;
        }
    }

    /** An item (position value) with a number sort key. */
    public static class NumericEntry {
        public final double key;
        /**
         * Holds the item's position, the counterpart of index in IndexEntry.
         */
        public final int value;

        public NumericEntry(double key, int value) {
            this.key = key;
            this.value = value;
        }
    }
}
