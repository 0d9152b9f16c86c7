/*
 * Holds one point's value, error bounds and mark flag behind getters and setters; value has a
 * getter but no setter. The nested List gives two ways to fetch by index.
 */
package unnamed;

/** One data point of a curve: its value, the bounds of its error range, and a mark flag. */
public class CurveItem {
    public double value;
    public double minimum;
    public double maximum;
    public boolean marked;

    public double getValue() {
        return value;
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double value) {
        this.minimum = value;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double value) {
        this.maximum = value;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean value) {
        this.marked = value;
    }

    /** The curve items of a series by point index; a missing index gives null. */
    public static class List extends ItemListBase<CurveItem> {
        @Override
        public CurveItem get(int index) {
            return items.get(index);
        }

        /**
         * Checks the range first, so -1 or an index equal to the size gives null instead of
         * reaching items.get.
         */
        public CurveItem getItem(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }
}
