/*
 * Each constant carries a fixed token code. The codes do not follow declaration order, so read the
 * code field, not ordinal().
 */
package unnamed;

/** A binary operator of a formula and the token code it compiles to. */
public enum Operator {
    POWER(0x07),
    MULTIPLY(0x05),
    DIVIDE(0x06),
    CONCATENATE(0x08),
    LESS(0x09),
    LESS_EQUAL(0x0A),
    EQUAL(0x0B),
    GREATER_EQUAL(0x0C),
    GREATER(0x0D),
    NOT_EQUAL(0x0E);

    public final int code;

    Operator(int code) {
        this.code = code;
    }
}
