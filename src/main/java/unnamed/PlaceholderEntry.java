/*
 * An EmfOutputRecord with fixed constructor arguments whose write throws instead of writing.
 */
package unnamed;

public class PlaceholderEntry extends EmfOutputRecord {

    public PlaceholderEntry() {
        super(92, 1);
    }

    @Override
    public void write(int value, EmfOutputStream canvas) {
        throw null;
    }
}
