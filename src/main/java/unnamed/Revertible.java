package unnamed;

/**
 * The operation a cursor applies while it combines the values of two cursors (BinaryCursor):
 * an operator or function node (Operand) or a running expression (Expression).
 */
public interface Revertible {
    /** A copy working in context, or in the operation's own context when context is null. */
    Revertible copyFor(EvalContext context);
}
