/*
 * Base for selection tools that evaluate one function call again and again as argument values
 * change. The constructor keeps the original arguments in args, for rebinding to each new cell,
 * and builds call over the boundArgs array itself. A slot written in boundArgs therefore changes
 * the next evaluation of call. detachedCall takes a snapshot that later writes leave alone.
 */
package unnamed;

/**
 * A function call whose arguments are replaced value by value while cursors are walked (the
 * function counterpart of AbstractSelectionTool's BinaryExpr tools). call is a copy of the
 * original call evaluated with boundArgs, so writing a slot of boundArgs changes what it
 * computes; args are the original call's arguments, rebound to each new cell.
 */
public abstract class ArgumentNode extends AbstractSelectionTool {
    public final FunctionNode call;
    public final Value[] args;
    public final Value[] boundArgs;

    protected ArgumentNode(EvalContext context, FunctionNode call, Value[] boundArgs, int startIndex, int endIndex) {
        super(context, startIndex, endIndex);
        this.args = call.args;
        this.boundArgs = boundArgs;
        this.call = new FunctionNode(call.mode, call.func, boundArgs);
    }

    /** A new call with a copy of the current arguments, which later replacements leave alone. */
    public final FunctionNode detachedCall() {
        // The copy is needed because call shares boundArgs, so a FunctionNode kept from call
        // itself would change with the next replacement.
        Value[] copy = new Value[boundArgs.length];
        System.arraycopy(boundArgs, 0, copy, 0, boundArgs.length);
        return new FunctionNode(call.mode, call.func, copy);
    }
}
