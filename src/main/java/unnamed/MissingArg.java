/*
 * A single shared instance of type 10 that holds no object and prints as empty.
 */
package unnamed;

/**
 * An argument left out of a function call, as in =IF(A1,,2). It reads as empty: 0 as a number,
 * "" as text.
 */
public final class MissingArg extends Value {
    public static final MissingArg INSTANCE = new MissingArg();

    /**
     * The private constructor keeps INSTANCE the only one.
     */
    private MissingArg() {
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public IntNode toNumber(EvalContext context, int requireType) {
        // Every caller gets the same zero, whatever type requireType asks for.
        return IntNode.ZERO;
    }

    @Override
    public StringValue toStringValue(EvalContext context) {
        return StringValue.EMPTY;
    }

    @Override
    public Object getObject() {
        return null;
    }

    @Override
    public String toString() {
        return "";
    }
}
