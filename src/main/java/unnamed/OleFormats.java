package unnamed;

/** Recognising the formats of embedded OLE objects. */
public class OleFormats {
    private static final byte[] COMPOUND_SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    /** Whether the data is a compound (OLE2) file, by its 8-byte signature. */
    public static boolean isCompoundFile(byte[] data) {
        if (data == null || data.length < COMPOUND_SIGNATURE.length) {
            return false;
        }
        for (int i = 0; i < COMPOUND_SIGNATURE.length; i++) {
            if (data[i] != COMPOUND_SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }
}
