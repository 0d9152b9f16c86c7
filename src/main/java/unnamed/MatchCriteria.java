/*
 * Maps value type codes to the kinds of value a criterion compares; find scans the four constants
 * in order.
 */
package unnamed;

/** What a criterion (COUNTIF, SUMIF, a filter) can compare against. */
public final class MatchCriteria {

    /** The value types a criterion compares, by their Value.getType() code. */
    public enum MatchType {
        ERROR(0), BOOLEAN(1), TEXT(2), NUMBER(3);

        public final int code;

        MatchType(int code) {
            this.code = code;
        }

        /** The match type of a value type code, or null when values of that type are not compared. */
        public static MatchType find(int code) {
            // Example: find(2) gives TEXT, while find(5) matches no code and gives null.
            for (MatchType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return null;
        }
    }
}
