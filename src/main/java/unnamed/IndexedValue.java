/*
 * Gives a total ordering, so a sorted list of these has no ties unless both fields match.
 */
package unnamed;

/**
 * A list index with a value; sorting orders by the value, then by the index.
 */
public class IndexedValue implements Comparable<IndexedValue> {
    public int index;
    public int value;

    public IndexedValue(int index, int value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public int compareTo(IndexedValue other) {
        // Example: (index 2, value 5) sorts before (index 0, value 7), and among equal values 5
        // index 1 comes before index 3. Integer.compare avoids the overflow that subtracting the
        // fields could cause.
        return value != other.value ? Integer.compare(value, other.value) : Integer.compare(index, other.index);
    }
}
