package unnamed;

public class FlaggedBytesEncoder extends ByteBackedValue {
    public FlaggedBytesEncoder(PivotItem item) {
        int utfSize = MathStringHelpers.computeLengthSum((String) item.value, 2, 4, 0);

        type = 24;
        if (item.flagged || item.extended)
            type = 24 | 7;
        // Six extra bytes are reserved when either flag is set; the flags are ORed into the byte
        // after the string.
        data = new byte[utfSize + (item.flagged || item.extended ? 6 : 0)];
        int wp = ByteUtils.writeString(data, 0, (String) item.value);
        if (item.flagged)
            data[wp] = (byte) (data[wp] | 2);
        if (item.extended) {
            data[wp] = (byte) (data[wp] | 1);
        }
    }
}
