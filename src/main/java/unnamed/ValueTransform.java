package unnamed;

/**
 * A binary expression with one operand fixed, applied to the values of the other side.
 */
public interface ValueTransform extends SelectionTool {
    /** The expression with value as the free operand, not evaluated. */
    Value apply(Value value);

    /** The expression with value as the free operand, evaluated; null when it cannot be yet. */
    Value evaluate(Value value, boolean force);

    /** Moves the tool to the cell of context. */
    void moveTo(EvalContext context);
}
