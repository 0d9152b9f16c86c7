/*
 * Reuses a FunctionNode call as a one-argument transform, writing each incoming value into
 * boundArgs at slot. apply only binds the value and hands back the call, or a detached call, for
 * later use. evaluate binds the value and runs the function against target, but backs off when the
 * call is unstable. moveTo rebinds the fixed arguments to a new context, and copyFor makes an
 * instance with its own boundArgs array that still shares the same call.
 */
package unnamed;

/**
 * A function call with one argument slot free, applied to the values of a cursor (the function
 * counterpart of RightBoundTransform). The other slots hold the values fixed by the caller.
 */
public class ExprCallback extends ArgumentNode implements ValueTransform {
    public final int slot;

    public ExprCallback(EvalContext context, FunctionNode call, Value[] fixed, int startIndex, int endIndex, int slot) {
        super(context, call, fixed, startIndex, endIndex);
        this.slot = slot;
    }

    @Override
    public Value apply(Value value) {
        boundArgs[slot] = value;
        if (selected) {
            return detachedCall();
        }
        call.cache = null;
        return call;
    }

    @Override
    public Value evaluate(Value value, boolean force) {
        boundArgs[slot] = value;
        if (force) {
            // When forced, an unstable call gives null instead of a value. When not forced, a
            // selected call that is unstable is handed back detached instead of being evaluated.
            if (call.isUnstable(target, true)) {
                return null;
            }
        } else if (selected && call.isUnstable(target, true)) {
            return detachedCall();
        }
        call.cache = null;
        Value result = call.evaluateFunction(target);
        // Number results that are a negative zero become the shared DEFAULT value.
        return result.getType() == 3 && ((IntNode) result).isDefault() ? IntNode.DEFAULT : result;
    }

    /** Takes the cell of context; the fixed arguments are rebound to it. */
    @Override
    public void moveTo(EvalContext context) {
        copyPosition(context);
        // The loop stops at the shorter of boundArgs and args. It leaves slot and any null args
        // untouched, so the value bound from the cursor stays in place.
        for (int i = 0; i < boundArgs.length && i < args.length; i++) {
            if (i != slot && args[i] != null) {
                boundArgs[i] = args[i].withContext(context);
            }
        }
    }

    @Override
    public SelectionTool copyFor(EvalContext context) {
        Value[] copy = new Value[boundArgs.length];
        // Copying boundArgs keeps copies from overwriting each other's slot, while the
        // FunctionNode itself stays shared.
        System.arraycopy(boundArgs, 0, copy, 0, boundArgs.length);
        return new ExprCallback(context == null ? target : context, call, copy, startIndex, endIndex, slot);
    }
}
