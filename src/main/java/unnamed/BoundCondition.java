/*
 * Extends ValueCondition with context binding, either by copying into a new context or by updating
 * this condition in place.
 */
package unnamed;

/** A ValueCondition that evaluates in a context: a copy for another context, or the context moved to another cell. */
public interface BoundCondition extends ValueCondition {
    /** A copy working in context; this one when context is null. */
    BoundCondition withContext(EvalContext context);

    void updateContext(EvalContext context);
}
