/*
 * Placeholder Indexed that is never ready, has no items and reports index -1.
 */
package unnamed;

public class UnsetIndex implements Indexed {

    public final int index;

    public UnsetIndex() {
        this.index = -1;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
