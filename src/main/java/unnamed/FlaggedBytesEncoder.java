/*
 * Serializes a PivotItem's string value as record bytes, switching to record type 31 with six
 * extra bytes when flagged or extended.
 */
package unnamed;

public class FlaggedBytesEncoder extends ByteBackedValue {
    public FlaggedBytesEncoder(PivotItem item) {
        super(24);
        int utfSize = MathStringHelpers.computeLengthSum((String) item.value, 2, 4, 0);

        if (item.flagged || item.extended)
            recordType = 24 | 7;
        data = new byte[utfSize + (item.flagged || item.extended ? 6 : 0)];
        int wp = ByteUtils.writeString(data, 0, (String) item.value);
        // Flag bits go into the byte at writeString's returned position: 2 flagged, 1 extended.
        if (item.flagged)
            data[wp] = (byte) (data[wp] | 2);
        if (item.extended) {
            data[wp] = (byte) (data[wp] | 1);
        }
    }
}
