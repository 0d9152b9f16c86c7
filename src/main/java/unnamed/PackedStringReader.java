package unnamed;

public final class PackedStringReader {
    public int position;
    public final String source;

    public PackedStringReader(String str) {
        this.source = str;
        this.position = 0;
    }

    /**
     * Reads a variable-length integer stored as 13-bit chunks in consecutive chars;
     * chars at or above 0xD800 mark that more chunks follow.
     */
    public final int readVarInt() {
        char charAt = this.source.charAt(this.position);
        int i = this.position + 1;
        this.position = i;
        if (charAt < 55296) {
            return charAt;
        }
        int i2 = 13;
        // The 8191 mask keeps the low 13 bits of each continuation char. Example: chars 0xE005,
        // 0x0002 give 5 | (2 << 13) = 16389, and position ends two chars later.
        int i3 = charAt & 8191;
        while (true) {
            // A string that ends before a char below 0xD800 throws
            // StringIndexOutOfBoundsException.
            char charAt2 = this.source.charAt(i);
            i = this.position + 1;
            this.position = i;
            if (charAt2 < 55296) {
                return i3 | (charAt2 << i2);
            }
            i3 |= (charAt2 & 8191) << i2;
            i2 += 13;
        }
    }
}
