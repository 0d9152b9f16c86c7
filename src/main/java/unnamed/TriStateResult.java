/*
 * Enumerates four results, each carrying a numeric code (0, 1, 2 and 1000) that getNumber exposes.
 * fromValue maps a code back to its constant by scanning values(), and it returns null for any
 * other number.
 */
package unnamed;

public enum TriStateResult implements EnumResolver {
    ENUM_FALSE(0),
    ENUM_TRUE(1),
    ENUM_FAILURE(2),
    ENUM_UNKNOWN(1000);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // This produces, for example, "<unnamed.TriStateResult@<identity hash in hex> number=1
        // name=ENUM_TRUE>", where the hash varies by run.
        sb.append("<").append(getClass().getName()).append("@").append(Integer.toHexString(System.identityHashCode(this))).append(" number=").append(number).append(" name=").append(name()).append(">");
        return sb.toString();
    }

    /** The value with this number, or null for an unknown number. */
    public static TriStateResult fromValue(int number) {
        for (TriStateResult value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }

    TriStateResult(final int number) {
        this.number = number;
    }
}
