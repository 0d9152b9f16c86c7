/*
 * Gives implementations a context and public mutable fields: state starts at 0, result at null and
 * tracking at false until a subclass sets them.
 */
package unnamed;

/**
 * State of a running expression: the context it resolves values in, whether it is still
 * tracking a running number (accumulator), and the value that decided the result with its
 * state.
 */
public abstract class ExpressionBase implements Expression {
    public EvalContext context;
    public int state;
    public Value result;
    public boolean tracking;
    public double accumulator;

    public ExpressionBase(EvalContext context) {
        this.context = context;
    }
}
