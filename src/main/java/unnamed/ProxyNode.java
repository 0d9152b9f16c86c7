/*
 * Evaluates a wrapped function call against a target context and keeps two argument arrays: args
 * as written and boundArgs as currently bound. copyPosition moves the target to a new row and
 * column and rebinds args into boundArgs, while setLeft and setRight write their own slots
 * directly. evaluate and snapshot either run or return the shared call, or build a new
 * FunctionNode over a copy of boundArgs.
 */
package unnamed;

/**
 * Formula node that forwards to call, with left and right argument slots replaceable through
 * Operand.
 */
public class ProxyNode extends ArgumentNode implements Operand {
    public int leftIndex;
    public int rightIndex;

    /**
     * With isRef true and an unstable call, returns null. With isRef false, a selected node whose
     * call is unstable returns a new FunctionNode over copied bound arguments. Every other case
     * clears the call's cache and evaluates it on the target.
     */
    @Override
    public Value evaluate(boolean isRef) {
        if (isRef) {
            if (this.call.isUnstable(this.target, true)) {
                return null;
            }
        } else {
            if (this.selected && this.call.isUnstable(this.target, true)) {
                Value[] valueArr = this.boundArgs;
                Value[] valueArr2 = new Value[valueArr.length];
                // The copy keeps later setLeft, setRight or copyPosition calls from changing the
                // returned node's arguments.
                System.arraycopy(valueArr, 0, valueArr2, 0, valueArr.length);
                FunctionNode asisCall = this.call;
                return new FunctionNode(asisCall.mode, asisCall.func, valueArr2);
            }
        }
        FunctionNode asisCall2 = this.call;
        asisCall2.cache = null;
        return asisCall2.evaluateFunction(this.target);
    }

    @Override
    public Value snapshot() {
        // A selected node returns a detached FunctionNode over copied arguments. Otherwise the
        // shared call itself is returned with its cache cleared, so the caller and this node hold
        // the same object.
        if (this.selected) {
            Value[] valueArr = this.boundArgs;
            Value[] valueArr2 = new Value[valueArr.length];
            System.arraycopy(valueArr, 0, valueArr2, 0, valueArr.length);
            FunctionNode asisCall = this.call;
            return new FunctionNode(asisCall.mode, asisCall.func, valueArr2);
        }
        FunctionNode asisCall2 = this.call;
        asisCall2.cache = null;
        return asisCall2;
    }

    @Override
    public void copyPosition(EvalContext ec) {
        EvalContext ref = this.target;
        // The target's row and column are copied only when ec is a different object.
        if (ec != ref) {
            ref.row = ec.row;
            ref.column = ec.column;
        }
        // With two or fewer args nothing is rebound. The left and right slots are skipped, since
        // setLeft and setRight own them. Null args are left as they were.
        if (this.args.length > 2) {
            // Example: with four args, leftIndex 1 and rightIndex 3, only slots 0 and 2 are
            // rebound.
            for (int i = 0; i < this.args.length; i++) {
                if (!(i == this.leftIndex || i == this.rightIndex)) {
                    Value[] valueArr = this.args;
                    if (valueArr[i] != null) {
                        this.boundArgs[i] = valueArr[i].withContext(ec);
                    }
                }
            }
        }
    }

    public ProxyNode(EvalContext ec, FunctionNode asisCall, Value[] seqArr, int sr, int er, int leftIdx, int rightIdx) {
        super(ec, asisCall, seqArr, sr, er);
        this.leftIndex = leftIdx;
        this.rightIndex = rightIdx;
    }

    @Override
    public boolean setRight(Value attrRef) {
        this.boundArgs[this.rightIndex] = attrRef;
        return false;
    }

    @Override
    public boolean setLeft(Value attrRef) {
        this.boundArgs[this.leftIndex] = attrRef;
        return false;
    }

    /**
     * The new node is built from the current bound values, not the original args, with the same
     * range and slot indices; a null ec keeps this node's target.
     */
    @Override
    public ProxyNode copyFor(EvalContext ec) {
        int length = this.args.length;
        Value[] array = new Value[length];
        System.arraycopy(this.boundArgs, 0, array, 0, length);
        return new ProxyNode(ec == null ? this.target : ec, this.call, array, this.startIndex, this.endIndex, this.leftIndex, this.rightIndex);
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public Value nextValue() {
        return null;
    }
}
