/*
 * A record handler that keeps only a type byte: it reports no names, and start, stop and write do
 * nothing.
 */
package unnamed;

/** A pivot cache source without sheet ranges (external data, scenarios): it only keeps its type. */
public class DefaultHandler extends RecordHandler {
    public final byte type;

    public DefaultHandler(byte type) {
        this.type = type;
    }

    @Override
    public String[] getNames() {
        // Returns an empty array, never null, so callers can loop over it without a null check.
        return new String[0];
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public void write(int columnIndex, int rowIndex, WorkbookSheet data) {
    }
}
