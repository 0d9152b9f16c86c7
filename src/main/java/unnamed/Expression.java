/*
 * Lets a running result be fed from two cursors and read at any point through currentValue.
 * copyFor makes an instance bound to another context.
 */
package unnamed;

/**
 * A running expression fed with the values two combined cursors meet: onStart with a value of
 * the first cursor, onEnd with one of the second. Either returns true when the value decided the
 * result.
 */
public interface Expression extends Revertible {
    boolean onStart(Value value);

    boolean onEnd(Value value);

    Value currentValue();

    /** The current value; with fix set, as the final result. */
    Value currentValue(boolean fix);

    @Override
    Expression copyFor(EvalContext context);
}
