/*
 * Extends Evaluable with a priority, a pass-through flag, and setters for the context and the
 * enabled state.
 */
package unnamed;

/** One stage of an evaluation: its priority, whether it passes values through unchanged, its context. */
public interface EvalStage extends Evaluable {
    boolean isPassThrough();

    int getPriority();

    void setContext(EvalContext newContext);

    void setEnabled(boolean enabled);
}
