/*
 * One shared instance, since the constructor is private. It reports type 10, converts to
 * IntNode.EMPTY whatever type is required, and holds a null object.
 */
package unnamed;

/**
 * The value of an empty cell or a missing operand (type 10, what ISBLANK tests).
 */
public final class EmptyValue extends Value {
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public IntNode toNumber(EvalContext context, int requireType) {
        return IntNode.EMPTY;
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
