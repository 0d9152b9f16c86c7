package unnamed;

/** State of a UTF-8 sequence cut off by the end of the input (as UTF-8 validity checks report it). */
public final class Utf8Checks {
    public static final int MALFORMED = -1;

    /**
     * The lead byte is bytes[index - 1] and [index, limit) holds 0 to 2 of its continuation bytes:
     * MALFORMED if any byte is already invalid, else the bytes seen packed into an int.
     */
    public static int checkRemaining(byte[] bytes, int index, int limit) {
        int byte1 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return byte1 > (byte) 0xF4 ? MALFORMED : byte1;
            case 1: {
                int byte2 = bytes[index];
                return byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF ? MALFORMED : byte1 ^ (byte2 << 8);
            }
            case 2: {
                int byte2 = bytes[index];
                int byte3 = bytes[index + 1];
                return byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF || byte3 > (byte) 0xBF
                        ? MALFORMED : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
            }
            default:
                throw new AssertionError();
        }
    }
}
