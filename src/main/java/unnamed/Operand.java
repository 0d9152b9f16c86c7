/*
 * Callers set both operands for each pair of cells, then take the result either evaluated or as an
 * unevaluated node. In OperatorOperand, isFinished is always false and nextValue always null.
 */
package unnamed;

/**
 * An operator or function node whose operands are replaced value by value while two cursors
 * are combined cell by cell (OperatorOperand for operators, ProxyNode for function calls).
 */
public interface Operand extends Revertible {
    /** Replaces the left operand; returns false. */
    boolean setLeft(Value value);

    /** Replaces the right operand; returns false. */
    boolean setRight(Value value);

    /** The node with the current operands, evaluated; null when force is set and it cannot be. */
    Value evaluate(boolean force);

    /** The node with the current operands, not evaluated. */
    Value snapshot();

    boolean isFinished();

    Value nextValue();

    /** Takes the row and column of context. */
    void copyPosition(EvalContext context);
}
