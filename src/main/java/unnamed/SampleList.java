package unnamed;

import java.util.ArrayList;

/** The data points of a chart series, in order, each at its own index. */
public class SampleList {
    public final ArrayList<Canvas4> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public Canvas4 get(int index) {
        return items.get(index);
    }

    public Canvas4 getAt(int index) {
        return get(index);
    }

    public Canvas4 getCanvas(int index) {
        return get(index);
    }

    /** The point at the index, or null past the end. */
    public Canvas4 getSample(int index) {
        return index < items.size() ? items.get(index) : null;
    }

    /** The point at the index given as a key, or null when there is none. */
    public Canvas4 findByKey(Integer key) {
        return getSample(key);
    }
}
