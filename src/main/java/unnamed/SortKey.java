/*
 * Orders keys by their series' index, then by indexInChart() as returned by getLength, and gives 0
 * only when both values match.
 */
package unnamed;

public class SortKey implements Comparable {

    public Series info;

    @Override
    public int compareTo(Object obj) {
        // A null argument gives -1, which puts this key before null instead of throwing.
        if (obj == null) return -1;

        SortKey o = (SortKey) obj;
        if (this.info.index == o.info.index && this.getLength() == o.getLength()) {
            return 0;
        }

        if (this.info.index > o.info.index) {
            return 1;
        } else if (this.info.index < o.info.index) {
            return -1;
        } else {
            if (this.getLength() > o.getLength()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public SortKey(Series info) {
        this.info = info;
    }

    public int getLength() {
        return this.info.indexInChart();
    }
}
