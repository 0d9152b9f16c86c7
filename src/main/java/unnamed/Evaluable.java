/*
 * Declares value conversion, a flagged variant of it, and rebinding to another evaluation context.
 */
package unnamed;

/** Something that turns a value into another in an evaluation context (FilterStage). */
public interface Evaluable {
    Value apply(Value value);

    Value applyWithFlag(Value value, boolean flag);

    Evaluable withContext(EvalContext newContext);
}
