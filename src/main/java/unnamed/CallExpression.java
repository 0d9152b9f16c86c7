/*
 * Binds cursor values into a function call's arguments and evaluates the call on demand.
 * evaluatedArgs and boundArgs are one array, so evaluateArguments and bindArgument overwrite each
 * other's slots: arguments must be evaluated before the cursor values are bound, or the bound
 * values are lost.
 */
package unnamed;

/**
 * A function call run as an expression over two cursors: the value of the second cursor is bound
 * to argument slot 1 (onEnd), that of the first to slot 0 (onStart), and currentValue calls the
 * function with the bound values among the arguments evaluated beforehand.
 */
public class CallExpression implements Expression {
    public EvalContext context;
    public FunctionNode function;
    public Value[] args;
    /** The argument values the call is made with; boundArgs is the same array, seen by slot. */
    public Value[] evaluatedArgs;
    public Value[] boundArgs;
    public int startIndex;
    public int endIndex;

    public CallExpression(EvalContext context, FunctionNode function, Value[] args, int startIndex, int endIndex) {
        this.context = context;
        this.function = function;
        this.args = args;
        // Cloned, so binding never writes into the caller's args array.
        this.evaluatedArgs = args.clone();
        this.boundArgs = this.evaluatedArgs;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /** A copy with the current argument values, working in ctx (or in this context when null). */
    public Expression copy(EvalContext ctx) {
        // evaluatedArgs is cloned, so the copy's bindings do not touch this one's. The copy's args
        // are the current values, not the unevaluated arguments.
        return new CallExpression(ctx == null ? context : ctx, function, evaluatedArgs.clone(), startIndex, endIndex);
    }

    /** Puts arg in slot pos; returns false: one argument never decides the call alone. */
    public boolean bindArgument(int pos, Value arg) {
        boundArgs[pos] = arg;
        return false;
    }

    public void evaluateArguments(EvalContext ctx) {
        for (int i = 0; i < args.length; i++) {
            // Fills every slot from args, including slots 0 and 1, which wipes out any value bound
            // there earlier.
            evaluatedArgs[i] = args[i].evaluate(ctx);
        }
    }

    @Override
    public boolean onStart(Value value) {
        return bindArgument(0, value);
    }

    @Override
    public boolean onEnd(Value value) {
        return bindArgument(1, value);
    }

    @Override
    public Value currentValue() {
        // A fresh FunctionNode over a copy of the slots, so a later bind cannot change the
        // arguments of a call already made.
        return new FunctionNode(function.mode, function.func, boundArgs.clone()).evaluateFunction(context);
    }

    @Override
    public Value currentValue(boolean fix) {
        return currentValue();
    }

    @Override
    public Expression copyFor(EvalContext context) {
        return copy(context);
    }
}
