/*
 * Holds an option's flags along with a details buffer that getDetails and addFlag create on first
 * use.
 */
package unnamed;

public class OptionState {
    public boolean active;
    public BinaryBuffer details;
    public boolean dirty;
    public String label;
    public boolean locked;
    public boolean visible;
    /** A filter, an auto filter or a sort is set on the workbook's data. */
    public boolean filterActive;
    public boolean autoFilterActive;
    public boolean sortActive;

    public BinaryBuffer getDetails() {
        if (this.details == null) {
            this.details = new BinaryBuffer();
        }
        return this.details;
    }

    public void addFlag(int i) {
        if (this.details == null) {
            this.details = new BinaryBuffer();
        }
        this.details.allocate(i);
    }

    public int getFlagCount() {
        BinaryBuffer binaryBuffer = this.details;
        if (binaryBuffer == null) {
            return 0;
        }
        int readLength = binaryBuffer.readLength();
        // Returns 0 when the buffer's data length is 20 and readLength is nonzero; for example,
        // readLength 3 gives 0 for a 20-byte array and 3 for a 16-byte one.
        return (readLength == 0 || this.details.data.length != 20) ? readLength : 0;
    }
}
