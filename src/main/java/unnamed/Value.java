/*
 * Base of every evaluation node, with defaults that fit a plain constant. Most methods are aliases
 * routed to a few core ones: getType, getKind, getSize, isReference, isConstant, resolve,
 * openCursor, toNumber, toStringValue and appendTo. A subclass that overrides a core method
 * changes all of its aliases at once, while overriding an alias changes only that name. Value
 * declares no fields, so every default is stateless and the cache and marking methods do nothing.
 */
package unnamed;

/**
 * A node of an evaluation tree, or the result of evaluating one: constants (numbers, text,
 * booleans, errors), references, arrays, operators and function calls. The defaults here are
 * those of a constant leaf: it evaluates to itself, is already as simple as it can be, keeps no
 * cache, and contributes the neutral element to the checks that composite nodes combine over
 * their operands (BinaryExpr ANDs allStart/allEnd/allMatch/flagsOf and ORs anyOpen/hasAny/
 * mergeFlags).
 */
public abstract class Value {
    /** 0 error, 1 boolean, 2 text, 3 number, 4 reference path, 8 cell reference, 10 empty, 16 operator... */
    public abstract int getType();

    public byte getTypeCode() {
        return (byte) getType();
    }

    /**
     * getCode, code, type and typeId all follow getType, so a subclass sets its code in one place.
     */
    public int getCode() {
        return getType();
    }

    public int code() {
        return getType();
    }

    public int type() {
        return getType();
    }

    public int typeId() {
        return getType();
    }

    public boolean isError() {
        return getType() == 0;
    }

    /** Operand class: 32 reference, 64 value, 96 array. */
    public int getKind() {
        // Also returned by default from getRefType, opcode, getCategory, referenceType,
        // elementType, getArgType, getPrecedence, getDpi and getScale.
        return 64;
    }

    public int getRefType() {
        return getKind();
    }

    /**
     * One cell; getSizeCode follows this, and isRangeReference treats any other size as a range.
     */
    public int getSize() {
        return 1;
    }

    public boolean isConstant() {
        return true;
    }

    public boolean isVolatile() {
        return false;
    }

    public boolean isReference() {
        return false;
    }

    /**
     * Ignores context, so a subclass that overrides only the plain form answers both.
     */
    public boolean isReference(EvalContext context) {
        return isReference();
    }

    public int opcode() {
        return getKind();
    }

    /** The type of value the node yields; a leaf yields its own. */
    public byte getReturnType() {
        return (byte) getType();
    }

    public int getSizeCode() {
        return getSize();
    }

    public int getCategory() {
        return getKind();
    }

    /** Made of other nodes (an operator or a call); a leaf is not. */
    public boolean isCompound() {
        return false;
    }

    public boolean isMutable() {
        return false;
    }

    public boolean isGroupable() {
        return false;
    }

    /** The reference the node holds; a leaf holds none. */
    public Object getRef() {
        return null;
    }

    public Object getExternalRef() {
        return null;
    }

    /** Moves the node's references by an origin shift; false when it holds none to move. */
    public boolean adjustRef(EvalContext context, int originRow, int originColumn, boolean move) {
        return false;
    }

    public boolean isEmptyRef(EvalContext context, boolean strict) {
        return false;
    }

    public Value rebindToBook(EvalContext context, int bookIndex) {
        return this;
    }

    public Value evaluateRef(EvalContext context) {
        return resolve(context, true);
    }

    public Value evaluateWithDims(int[] dims, EvalContext context, boolean asReference) {
        return computeBounds(dims, context, asReference);
    }

    /**
     * Picks the element through elementAt, then converts it with requireType 0; a node with no
     * number form gives null.
     */
    public IntNode evaluateElement(EvalContext context, int index) {
        return elementAt(context, index).toNumber(context, 0);
    }

    public StringValue resolveRange(EvalContext context) {
        return toText(context);
    }

    public Object getCellValue(EvalContext context) {
        return toObject(context);
    }

    public PlaybackCursor toValueRef(EvalContext context, boolean asReference) {
        return openCursor(context, asReference);
    }

    /** A plain value, not a reference. */
    public boolean isSimple() {
        return !isReference();
    }

    public boolean isSpecial() {
        return isVolatile();
    }

    /**
     * False by default because isReference is false; true for a reference whose size is not 1, for
     * example 6.
     */
    public boolean isRangeReference(EvalContext context) {
        return isReference(context) && getSize() != 1;
    }

    /**
     * Two steps to getKind: resolveKind calls referenceType, which a subclass may override on its
     * own.
     */
    public int resolveKind(EvalContext context) {
        return referenceType(context);
    }

    public int referenceType(EvalContext context) {
        return getKind();
    }

    public int elementType() {
        return getKind();
    }

    // Evaluation.

    public Value evaluate(EvalContext context) {
        // Returns the node itself, which ends evaluateFully at once.
        return this;
    }

    public Value evaluateValue(EvalContext context) {
        return evaluate(context);
    }

    /** Evaluates until the value no longer changes. */
    public Value evaluateFully(EvalContext context) {
        // Each round evaluates the previous result and stops at a node that evaluates to itself or
        // to null. An operator evaluating to the number 3 takes two rounds.
        Value value = evaluate(context);
        return value != null && value != this ? value.evaluateFully(context) : value;
    }

    public Value evaluateFunction(EvalContext context) {
        return evaluate(context);
    }

    public PlaybackCursor evaluateRange(EvalContext context, boolean asReference) {
        return openCursor(context, asReference);
    }

    /** Whether the value depends on the cell at row, column; a leaf depends on none. */
    public boolean onCellsChanged(EvalContext context, int row, int column, boolean asValue) {
        return false;
    }

    public Value resolve(EvalContext context) {
        return this;
    }

    /** The value, or with asReference the reference, this node stands for in context. */
    public Value resolve(EvalContext context, boolean asReference) {
        // asReference is ignored by default, so evaluateRef and dereference both end at
        // resolve(context).
        return resolve(context);
    }

    public Value dereference(EvalContext context) {
        return resolve(context, false);
    }

    /**
     * The index is not read, because a scalar is the same element at every position.
     */
    public Value elementAt(EvalContext context, int index) {
        return resolve(context, false);
    }

    public Value getPart(EvalContext context, int part) {
        return null;
    }

    /** A cursor over the cells or items of the value; a scalar gives a one-cell cursor. */
    public PlaybackCursor openCursor(EvalContext context, boolean asReference) {
        // Resolves first, honouring asReference, and wraps the result as a single item.
        // evaluateRange, toValueRef, createCursor, compile and layout all come here.
        return new SingleLeafCursor(resolve(context, asReference));
    }

    public PlaybackCursor createCursor(EvalContext context, boolean asReference) {
        return openCursor(context, asReference);
    }

    public PlaybackCursor compile(EvalContext context, boolean asReference) {
        return openCursor(context, asReference);
    }

    public PlaybackCursor layout(EvalContext context, boolean asReference) {
        return openCursor(context, asReference);
    }

    /**
     * How the value's cells repeat over an array formula's range: 3 the same for all cells, 2 per
     * row, 1 per column, 0 not to be cached. A constant is the same everywhere.
     */
    public int cacheLayout(EvalContext context, boolean asReference) {
        // Follows isConstant: a subclass that reports itself as not constant gets 0 unless it also
        // overrides this.
        return isConstant() ? 3 : 0;
    }

    // Conversions; null when the value has no such form.

    public IntNode toNumber(EvalContext context, int requireType) {
        // requireType is not read here.
        return null;
    }

    public BooleanValue2 toBoolean(EvalContext context) {
        return null;
    }

    public BooleanValue2 toBooleanValue(EvalContext context) {
        return toBoolean(context);
    }

    public StringValue toStringValue(EvalContext context) {
        return null;
    }

    /**
     * toText, asText and resolveRange all end at toStringValue.
     */
    public StringValue toText(EvalContext context) {
        return toStringValue(context);
    }

    public StringValue asText(EvalContext context) {
        return toText(context);
    }

    public IntNode asNumber(EvalContext context, int requireType) {
        return toNumber(context, requireType);
    }

    public String asString() {
        return toString();
    }

    /** The plain Java value: Double, String, Boolean, or the node itself. */
    public Object getObject() {
        return this;
    }

    public Object getRawValue() {
        return getObject();
    }

    public Object toObject(EvalContext context) {
        // Resolves as a value first; when that yields another node, that node's toObject decides.
        // A reference resolving to a number therefore gives the number's object, and the recursion
        // ends at a node that resolves to itself.
        Value value = resolve(context, false);
        return value == this ? getObject() : value.toObject(context);
    }

    public Object toSnapshot(EvalContext context) {
        return toObject(context);
    }

    public Object toObjectArray(EvalContext context) {
        return toObject(context);
    }

    // Text; a node that has a formula form overrides appendTo.

    /** The value as formula text. */
    public String getText(FormulaTextRenderer renderer) {
        // Text passes through appendTo(out, renderer), then appendTo(out), then toString, so a
        // subclass that overrides only toString still gets formula text.
        StringBuilder out = new StringBuilder();
        appendTo(out, renderer);
        return out.toString();
    }

    public void describe(StringBuilder out, FormulaTextRenderer renderer) {
        appendTo(out, renderer);
    }

    public void appendTo(StringBuilder out, FormulaTextRenderer renderer) {
        appendTo(out);
    }

    /**
     * The style is not read by default.
     */
    public void appendFormula(StringBuilder out, FormulaStyle style) {
        appendTo(out);
    }

    public void appendTo(StringBuilder out) {
        out.append(this);
    }

    // Comparison and lookup.

    public boolean matches(Value other) {
        // Falls back on equals, which is identity unless a subclass overrides it.
        return equals(other);
    }

    public boolean matches(EvalContext context, int row, int col, boolean strict) {
        return false;
    }

    public boolean isSameAs(Value other) {
        return this == other;
    }

    public boolean isEquivalentTo(Value other) {
        return isSameAs(other);
    }

    public boolean contains(Value other) {
        return this == other;
    }

    /**
     * findMatch goes through isEquivalentTo to isSameAs, so by default only the node itself
     * matches; findMatching follows the same chain.
     */
    public Value findMatch(Value other) {
        return isEquivalentTo(other) ? this : null;
    }

    public Value findMatching(Value other) {
        return findMatch(other);
    }

    public Value locate(Value target) {
        return this == target ? this : null;
    }

    public Value intersect(Value other) {
        return null;
    }

    /**
     * other is ignored, so merging into a leaf keeps the leaf.
     */
    public Value merge(Value other) {
        return this;
    }

    public boolean containsCell(EvalContext context, boolean strict) {
        return false;
    }

    // Checks combined over the operands of composite nodes; a leaf gives the neutral element.

    public int minOpcode(EvalContext context) {
        // 64 is the value class, the same class getKind gives a constant.
        return 64;
    }

    public boolean anyOpen(EvalContext context, boolean strict) {
        return false;
    }

    public boolean allStart(EvalContext context) {
        return true;
    }

    public boolean allEnd(EvalContext context) {
        return true;
    }

    public boolean allMatch(EvalContext context) {
        return true;
    }

    public boolean hasAny(EvalContext context) {
        return false;
    }

    /**
     * 0 is neutral for OR: 0 | 2 is 2, so a leaf leaves the combined flags unchanged.
     */
    public int mergeFlags(EvalContext context, int maxFlag) {
        return 0;
    }

    /**
     * 3 sets both low bits, which is neutral for AND: 3 & 1 is 1.
     */
    public int flagsOf(EvalContext context, boolean strict) {
        return 3;
    }

    public int getErrorMask(EvalContext context, boolean asValue) {
        return 3;
    }

    public int getFlags(EvalContext context, int argClass) {
        return 0;
    }

    /**
     * Does not consult getType; it is true for every node that does not override it.
     */
    public boolean isTruthy(EvalContext context) {
        return true;
    }

    public boolean isBooleanTrue(EvalContext context) {
        return true;
    }

    public boolean isNumberLike(EvalContext context) {
        return true;
    }

    public boolean isUnstable(EvalContext context, boolean asValue) {
        return false;
    }

    public boolean containsVolatile(EvalContext context) {
        return isVolatile();
    }

    public boolean isDirtyCheck(EvalContext context, boolean strict) {
        return false;
    }

    /**
     * A leaf counts as one row and one column, matching its size of 1.
     */
    public boolean isScalar(EvalContext context) {
        return true;
    }

    public boolean isArrayResult(EvalContext context) {
        return false;
    }

    public boolean isSingleRow(EvalContext context) {
        return true;
    }

    public boolean isSingleColumn(EvalContext context) {
        return true;
    }

    public int getNodeType(EvalContext context) {
        return getType();
    }

    public int getRelativeFlags(EvalContext context, boolean strict) {
        return 0;
    }

    public int getArgType(EvalContext context, int index) {
        return getKind();
    }

    public int getPrecedence(EvalContext context) {
        return getKind();
    }

    // Rewriting for a cell span: a scalar is already as simple as it can be.

    public Value simplifyPair(int[] dims, EvalContext context, boolean asReference) {
        // None of the rewriting methods here reads or changes dims.
        return this;
    }

    public Value simplifyRange(int[] dims, EvalContext context) {
        return this;
    }

    public Value simplifyRef(int[] dims, EvalContext context) {
        return this;
    }

    public Value simplifyAll(int[] dims, EvalContext context, boolean asReference) {
        return this;
    }

    public Value simplifyLeft(int[] dims, EvalContext context) {
        return this;
    }

    public Value simplifyTail(int[] dims, EvalContext context) {
        return this;
    }

    public Value computeHeight(int[] dims, EvalContext context) {
        return this;
    }

    public Value computeWidth(int[] dims, EvalContext context) {
        return this;
    }

    /**
     * evaluateWithDims routes here, so overriding computeBounds covers both.
     */
    public Value computeBounds(int[] dims, EvalContext context, boolean asReference) {
        return this;
    }

    public Value splitLeft(int[] dims, EvalContext context) {
        return this;
    }

    public Value splitTop(int[] dims, EvalContext context) {
        return this;
    }

    public Value sliceRange(int[] dims, EvalContext context, boolean asReference) {
        return this;
    }

    public Value shift(EvalContext context, int delta) {
        return this;
    }

    public Value adjust(EvalContext context, int offset) {
        return this;
    }

    public Value rebase(EvalContext context, int index) {
        return this;
    }

    public Value relocate(EvalContext context) {
        return this;
    }

    /** The node bound to context; a constant is the same in every context. */
    public Value withContext(EvalContext context) {
        // Value has no fields to bind, so the same node serves every context.
        return this;
    }

    public Value bindOperand(EvalContext context, int index) {
        return this;
    }

    /**
     * Value holds no state, so the copy is the node itself; a subclass with its own fields gets no
     * new object unless it overrides this.
     */
    public Value copy() {
        return this;
    }

    // Layout and state queries of the operator nodes (ExprNode and its kin); a leaf answers for a
    // plain value: no state to reset, nothing dynamic, its own operand class.

    public void markDirty(boolean dirty) {
    }

    /**
     * Value keeps no stored result, so reset and markDirty do nothing.
     */
    public void reset() {
    }

    public boolean isDynamic() {
        return false;
    }

    public boolean isConstant(EvalContext context) {
        return isConstant();
    }

    public boolean isConstantValue() {
        return isConstant();
    }

    /**
     * Type 10 is the empty value among getType's codes.
     */
    public boolean isEmpty(EvalContext context) {
        return getType() == 10;
    }

    /** The operand class the node yields in context: 96 array, 64 value. */
    public int getDpi(EvalContext context) {
        return getKind();
    }

    public int getScale() {
        return getKind();
    }

    public int measure(EvalContext context, boolean strict) {
        return 0;
    }

    public boolean canWrap(EvalContext context) {
        return false;
    }

    public boolean hasBreakOpportunity(EvalContext context, boolean strict) {
        return false;
    }

    public int getBaseline(EvalContext context, int index) {
        return 0;
    }

    /**
     * False for every range, whatever min, max and strict are.
     */
    public boolean checkRange(EvalContext context, int min, int max, boolean strict) {
        return false;
    }

    /**
     * A constant's whole value is fixed, so this follows isConstant.
     */
    public boolean hasFixedPart(EvalContext context) {
        return isConstant();
    }

    // Cache of incremental evaluation; a leaf keeps none.

    public RenderStateTracker getCache() {
        // null here because setCache below stores nothing; the other cache methods are no-ops too.
        return null;
    }

    public void setShared(boolean shared) {
    }

    public void setCache(RenderStateTracker cache) {
    }

    public void releaseCache() {
    }

    public void release() {
    }

    public void ensureCache(boolean recursive) {
    }

    public void clearCache(boolean recursive) {
    }

    public void markCache(boolean recursive) {
    }

    public void markVolatile() {
    }

    public void markAbsolute() {
    }

    public void invalidate() {
    }

    public void setValid(boolean valid) {
    }
}
