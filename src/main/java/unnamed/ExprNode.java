/*
 * Base for formula nodes with a single operand. Most analysis, flag, binding and matching calls
 * are passed straight to the operand. Simplifying keeps this node when the counters read 1, and
 * otherwise builds a fresh node of the same subclass around the simplified operand. UnaryNode
 * evaluates its operand to a number and applies compute, while WrapperNode passes evaluation
 * through and drops itself when simplified. Subclasses supply newInstance, code and the operator
 * text; equivalence compares kind, code and operand.
 */
package unnamed;

public abstract class ExprNode extends AbstractPathNode {
    public Value operand;

    @Override
    public void markCache(boolean flag) {
        // Only a true flag is passed down; a false flag leaves the operand untouched.
        if (flag && this.operand != null) {
            this.operand.markCache(true);
        }

    }

    @Override
    public boolean isDynamic() {
        // Reported as dynamic whatever the operand is.
        return true;
    }

    @Override
    public int minOpcode(EvalContext context) {
        // Any operand result other than 96 is reported as 64, so 96 stays 96 and 32 becomes 64;
        // opcode() below maps values the same way.
        int dpi = this.operand.minOpcode(context);
        return dpi == 96 ? 96 : 64;
    }

    @Override
    public int flagsOf(EvalContext context, boolean debugFlag) {
        return operand.flagsOf(context, debugFlag);
    }

    @Override
    public Value simplifyAll(int[] counters, EvalContext context, boolean debugFlag) {
        Value simplifiedOperand = operand.simplifyAll(counters, context, debugFlag);
        // This node is kept only when both counters[0] and counters[1] are 1. Otherwise the
        // simplified operand goes into a new node from newInstance, and this node's own operand is
        // left as it was.
        if (counters[0] == 1 && counters[1] == 1) {
            return this;
        } else {
            ExprNode result = this.newInstance();
            result.operand = simplifiedOperand;
            return result;
        }
    }

    @Override
    public boolean allStart(EvalContext ec) {
        return operand.allStart(ec);
    }

    @Override
    public boolean anyOpen(EvalContext context, boolean isDebug) {
        return operand.anyOpen(context, isDebug);
    }

    @Override
    public Value bindOperand(EvalContext context, int index) {
        // Unlike the simplify methods, binding replaces this node's operand in place and returns
        // this same node.
        operand = operand.bindOperand(context, index);
        return this;
    }

    @Override
    public int mergeFlags(EvalContext ec, int n) {
        return this.operand.mergeFlags(ec, n);
    }

    @Override
    public Value simplifyLeft(int[] counters, EvalContext context) {
        Value simplifiedOperand = operand.simplifyLeft(counters, context);
        // Only counters[0] decides here, whereas simplifyAll also requires counters[1].
        if (counters[0] == 1) {
            return this;
        } else {
            ExprNode result = this.newInstance();
            result.operand = simplifiedOperand;
            return result;
        }
    }

    @Override
    public int opcode() {
        int scale = this.operand.opcode();
        return scale == 96 ? 96 : 64;
    }

    @Override
    public Value simplifyTail(int[] counters, EvalContext context) {
        Value simplifiedOperand = operand.simplifyTail(counters, context);
        if (counters[0] == 1) {
            return this;
        } else {
            ExprNode result = this.newInstance();
            result.operand = simplifiedOperand;
            return result;
        }
    }

    @Override
    public boolean matches(EvalContext context, int min, int max, boolean isDebug) {
        return operand.matches(context, min, max, isDebug);
    }

    @Override
    public Value copy() {
        // The new node takes the operand's own copy rather than sharing this node's operand.
        ExprNode newNode = this.newInstance();
        newNode.operand = this.operand.copy();
        return newNode;
    }

    @Override
    public Value merge(Value other) {
        // An equivalent value keeps this node. Otherwise the merge is delegated to the operand, so
        // the result does not have this node around it.
        if (this.isEquivalentTo(other)) {
            return this;
        } else {
            return this.operand.merge(other);
        }
    }

    @Override
    public PlaybackCursor layout(EvalContext storage, boolean combine) {
        PlaybackCursor cursor;

        // Array formulas, or an operand whose opcode is 96, lay out the operand. A non-empty
        // cursor is wrapped with a UnaryTransform built from this node and the context's row and
        // column, and an empty cursor falls through to the single-leaf case.
        if (storage.arrayFormula || this.operand.opcode() == 96) {
            cursor = operand.layout(storage, false);
            if (!cursor.isEmpty()) {
                return new CachedCursorWrapper(cursor, new UnaryTransform(storage, this, storage.row, storage.column), storage);
            }
        }

        // Fallback path: the operand is marked invalid and this whole node becomes one leaf.
        this.operand.setValid(false);
        return new SingleLeafCursor(this);
    }

    @Override
    public boolean allEnd(EvalContext storage) {
        return operand.allEnd(storage);
    }

    @Override
    public boolean allMatch(EvalContext context) {
        return operand.allMatch(context);
    }

    /**
     * Each subclass returns a fresh node of its own type with no operand; copy and the simplify
     * methods fill the operand in.
     */
    public abstract ExprNode newInstance();

    @Override
    public boolean isEquivalentTo(Value other) {
        // Another value matches only if it has kind 4, the same code as this node and an
        // equivalent operand. For example, a NegativeNode (code 19) never matches a PercentNode
        // (code 20).
        if (other.getKind() != 4) {
            return false;
        } else if (((AbstractPathNode) other).code() != this.code()) {
            return false;
        } else {
            ExprNode that = (ExprNode) other;
            return this.operand.isEquivalentTo(that.operand);
        }
    }

    @Override
    public void appendTo(StringBuilder builder, FormulaTextRenderer context) {
        // Default text is the operator description followed by the operand's text, so NegativeNode
        // writes - and then its operand.
        this.appendDescription(builder, context);
        this.operand.appendTo(builder, context);
    }

    @Override
    public boolean hasAny(EvalContext context) {
        return operand.hasAny(context);
    }

    @Override
    public void invalidate() {
        operand.invalidate();
    }

    public abstract static class UnaryNode extends ExprNode {
        /**
         * The marker argument is ignored.
         */
        public UnaryNode(AccessTag marker) {
        }

        @Override
        public Value evaluate(EvalContext context) {
            // The operand is resolved first, and a kind-0 result is returned unchanged. The
            // EmptyValue singleton becomes IntNode.EMPTY, and anything else goes through
            // toNumber(context, 7), where a null result gives EvalError.VALUE. For example,
            // NegativeNode on a value converting to 4 returns IntNode(-4).
            Value left = this.operand.resolve(context);
            if (left.getKind() == 0) {
                return left;
            } else if (left == EmptyValue.INSTANCE) {
                return IntNode.EMPTY;
            } else {
                IntNode operand = left.toNumber(context, 7);
                return operand != null ? new IntNode(this.compute(operand.value)) : EvalError.VALUE;
            }
        }

        public abstract double compute(double d);
    }

    /**
     * Wrappers add no computation: evaluation goes straight to the operand, and unless the
     * counters keep this node, simplifying returns the simplified operand itself without this
     * wrapper.
     */
    public abstract static class WrapperNode extends ExprNode {
        public WrapperNode(AccessTag marker) {
        }

        @Override
        public Value evaluate(EvalContext context) {
            return this.operand.evaluate(context);
        }

        @Override
        public Value simplifyLeft(int[] counters, EvalContext context) {
            Value simplifiedOperand = operand.simplifyLeft(counters, context);
            return counters[0] == 1 ? this : simplifiedOperand;
        }

        @Override
        public Value simplifyTail(int[] counters, EvalContext context) {
            Value simplifiedOperand = operand.simplifyTail(counters, context);
            return counters[0] == 1 ? this : simplifiedOperand;
        }

        @Override
        public Value simplifyAll(int[] counters, EvalContext context, boolean volatileFlag) {
            Value simplifiedOperand = operand.simplifyAll(counters, context, volatileFlag);
            return counters[0] == 1 && counters[1] == 1 ? this : simplifiedOperand;
        }

        @Override
        public boolean isConstant() {
            // Constant exactly when the operand is.
            return this.operand.isConstant();
        }
    }

    public static class PlusNode extends WrapperNode {

        /**
         * Both constructors behave the same, since the marker is not used.
         */
        public PlusNode(AccessTag marker) {
            super(null);
        }

        public PlusNode() {
            super(null);
        }

        @Override
        public int code() {
            return 18;
        }

        @Override
        public ExprNode newInstance() {
            return new PlusNode();
        }

        @Override
        public void appendDescription(StringBuilder builder, FormulaTextRenderer context) {
            builder.append("+");
        }

        @Override
        public String describe() {
            return "+";
        }

        /**
         * Lays out the operand directly, skipping the array-formula and opcode-96 check in
         * ExprNode.layout.
         */
        @Override
        public PlaybackCursor layout(EvalContext storage, boolean combine) {
            return this.operand.layout(storage, combine);
        }

        @Override
        public void appendTo(StringBuilder builder, FormulaTextRenderer context) {
            builder.append("+");
            this.operand.appendTo(builder, context);
        }
    }

    public static class NegativeNode extends UnaryNode {
        public NegativeNode(AccessTag marker) {
            super(null);
        }

        public NegativeNode() {
            super(null);
        }

        @Override
        public double compute(double value) {
            return -value;
        }

        @Override
        public ExprNode newInstance() {
            return new NegativeNode();
        }

        @Override
        public void appendDescription(StringBuilder builder, FormulaTextRenderer context) {
            builder.append("-");
        }

        @Override
        public int code() {
            return 19;
        }

        @Override
        public String describe() {
            return "-";
        }
    }

    public static class PercentNode extends UnaryNode {
        public PercentNode(AccessTag marker) {
            super(null);
        }

        public PercentNode() {
            super(null);
        }

        @Override
        public double compute(double value) {
            // For example, 25 becomes 0.25.
            return value / 100.0;
        }

        @Override
        public ExprNode newInstance() {
            return new PercentNode();
        }

        @Override
        public void appendDescription(StringBuilder builder, FormulaTextRenderer context) {
            builder.append("%");
        }

        @Override
        public int code() {
            return 20;
        }

        @Override
        public String describe() {
            return "%";
        }
    }

    public static class ParenNode extends WrapperNode {
        public ParenNode(AccessTag marker) {
            super(null);
        }

        public ParenNode() {
            super(null);
        }

        /**
         * Surrounds the operand's text with parentheses, whereas the inherited appendTo would
         * write "()" in front of it.
         */
        @Override
        public void appendTo(StringBuilder builder, FormulaTextRenderer context) {
            builder.append('(');
            this.operand.appendTo(builder, context);
            builder.append(')');
        }

        @Override
        public ExprNode newInstance() {
            return new ParenNode();
        }

        @Override
        public void appendDescription(StringBuilder builder, FormulaTextRenderer context) {
            builder.append("()");
        }

        @Override
        public int code() {
            return 21;
        }

        @Override
        public String describe() {
            return "()";
        }

        /**
         * Like PlusNode, lays out the operand directly instead of taking the ExprNode.layout path.
         */
        @Override
        public PlaybackCursor layout(EvalContext storage, boolean combine) {
            return this.operand.layout(storage, combine);
        }
    }
}
