/*
 * Defines the two-operand operator nodes of a formula tree: a base that forwards structural
 * queries to both operands, and nested subclasses for arithmetic, concatenation, the colon and
 * space reference operators, and the comma list. Nodes come from newOperator or newList, and
 * newInstance clones the concrete operator; the width, height, bounds, copy and compile paths use
 * that clone to rebuild a node around new operands. Evaluation goes through resolve, which stores
 * reduce's result in the node's RenderStateTracker. matches clears that stored value when an
 * operand reports a match. compile wraps the operand cursors and may store or reuse its result in
 * the same tracker.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Base node for two-operand formula operators. Subclasses have private constructors, so new nodes
 * come only from newInstance(), newOperator() or, for lists, newList().
 */
public abstract class BinaryExpr extends AbstractPathNode
{
    /**
     * Operands of the operator. The rebuild paths (computeWidth, computeHeight, computeBounds,
     * copy, compile) read and replace them directly on nodes made with newInstance; ArithBase,
     * ConcatOp and ListOp also accept them being null.
     */
    public Value left;
    public Value right;

    /**
     * Per-node tracker, null until ensureCache or a groupable compile creates it. resolve keeps
     * the reduced value in its layerState, compile reads its clipState, and matches and clearCache
     * reset it.
     */
    public RenderStateTracker cache;

    /**
     * The left operand's code wins outright when it is 96. Otherwise the right operand's code is
     * used unless it is 64, in which case the left code is returned. For example, left 32 and
     * right 64 give 32, while left 32 and right 96 give 96.
     */
    @Override
    public int minOpcode(EvalContext x)
    {
        int opCode = left.minOpcode(x);
        if (opCode == 96)
        {
            return opCode;
        }
        int nextOpCode = right.minOpcode(x);
        if (nextOpCode != 64)
        {
            return nextOpCode;
        }
        return opCode;
    }

    /**
     * Short-circuits: the right operand is queried only when the left returns false.
     */
    @Override
    public boolean anyOpen(EvalContext x, boolean strict)
    {
        if (left.anyOpen(x, strict))
        {
            return true;
        }
        return right.anyOpen(x, strict);
    }

    @Override
    public boolean allStart(EvalContext x)
    {
        return left.allStart(x) && right.allStart(x);
    }

    @Override
    public boolean allEnd(EvalContext x)
    {
        return left.allEnd(x) && right.allEnd(x);
    }

    @Override
    public boolean allMatch(EvalContext x)
    {
        return left.allMatch(x) && right.allMatch(x);
    }

    /**
     * Same short-circuit as anyOpen: right is asked only if left reports nothing.
     */
    @Override
    public boolean hasAny(EvalContext x)
    {
        if (left.hasAny(x))
        {
            return true;
        }
        return right.hasAny(x);
    }

    /**
     * Combines the operands' flags by bitwise OR and caps the result at 2. So 1 | 2 = 3 comes back
     * as 2, while 0 and 1 pass through unchanged.
     */
    @Override
    public int mergeFlags(EvalContext x, int maxFlag)
    {
        int flag = left.mergeFlags(x, maxFlag) | right.mergeFlags(x, maxFlag);
        if (flag > 1)
        {
            flag = 2;
        }
        return flag;
    }

    /**
     * A flag survives only if both operands carry it; for example, 3 and 1 give 1.
     */
    @Override
    public int flagsOf(EvalContext x, boolean strict)
    {
        return left.flagsOf(x, strict) & right.flagsOf(x, strict);
    }

    public abstract BinaryExpr newInstance();

    /** A new node of the operator with the code (the codes of the formula tokens: 3 "+", 17 ":"...). */
    public static BinaryExpr newOperator(byte code)
    {
        // Code 16 goes through newList so that list nodes have a single factory. Any code not
        // listed throws IllegalArgumentException naming the code.
        switch (code)
        {
            case 3:
                return new AddOp();
            case 4:
                return new SubOp();
            case 5:
                return new MulOp();
            case 6:
                return new DivOp();
            case 7:
                return new PowOp();
            case 8:
                return new ConcatOp();
            case 15:
                return new SpaceOp();
            case 16:
                return newList();
            case 17:
                return new ColonOp();
            default:
                throw new IllegalArgumentException("No binary operator " + code);
        }
    }

    public static BinaryExpr newList()
    {
        return new ListOp();
    }

    @Override
    public boolean isDynamic()
    {
        return false;
    }

    /**
     * compile creates a tracker for a node only when this returns true; ListOp returns false.
     */
    @Override
    public boolean isGroupable()
    {
        return true;
    }

    @Override
    public RenderStateTracker getCache()
    {
        return cache;
    }

    @Override
    public void setCache(RenderStateTracker cache)
    {
        this.cache = cache;
    }

    /**
     * Only a value of size 4 whose operator code equals this node's is cast to BinaryExpr and
     * compared operand by operand. Two AddOp nodes with matching operands are the same, while an
     * AddOp and a SubOp over those operands are not.
     */
    @Override
    public boolean isSameAs(Value other)
    {
        if (other.getSize() != 4)
        {
            return false;
        }
        if (((AbstractPathNode)other).code() != this.code())
        {
            return false;
        }
        BinaryExpr binary = (BinaryExpr)other;
        return left.isSameAs(binary.left) && right.isSameAs(binary.right);
    }

    /**
     * Same selection rule as minOpcode, applied to the context-free opcode of each operand.
     */
    @Override
    public int opcode()
    {
        int opCode = left.opcode();
        if (opCode == 96)
        {
            return opCode;
        }
        int nextOpCode = right.opcode();
        if (nextOpCode != 64)
        {
            return nextOpCode;
        }
        return opCode;
    }

    /**
     * Releases only this node's tracker; the operands are not visited.
     */
    @Override
    public void release()
    {
        if (cache != null)
        {
            cache.release();
        }
    }

    /**
     * out[0] is both input and output: each operand starts from the same incoming value, and the
     * larger of the two results is left in out[0]. With out[0]=1, a left width of 3 and a right
     * width of 2, out[0] ends at 3, and a new node of the same operator holds the two returned
     * operands. A left width of 1 returns this node unchanged.
     */
    @Override
    public Value computeWidth(int[] out, EvalContext x)
    {
        BinaryExpr result;
        int originalWidth = out[0];
        Value leftWidth = left.computeWidth(out, x);
        int leftContentWidth = out[0];
        out[0] = originalWidth;
        Value rightWidth = right.computeWidth(out, x);
        if (leftContentWidth > out[0])
        {
            out[0] = leftContentWidth;
        }
        if (leftContentWidth == 1)
        {
            return this;
        }
        result = newInstance();
        result.left = leftWidth;
        result.right = rightWidth;
        return result;
    }

    /**
     * Mirrors computeWidth, applying the same max rule and the same test on the left result to
     * heights.
     */
    @Override
    public Value computeHeight(int[] out, EvalContext x)
    {
        BinaryExpr result;
        int originalHeight = out[0];
        Value leftHeight = left.computeHeight(out, x);
        int leftContentHeight = out[0];
        out[0] = originalHeight;
        Value rightHeight = right.computeHeight(out, x);
        if (leftContentHeight > out[0])
        {
            out[0] = leftContentHeight;
        }
        if (leftContentHeight == 1)
        {
            return this;
        }
        result = newInstance();
        result.left = leftHeight;
        result.right = rightHeight;
        return result;
    }

    /**
     * Works like computeWidth on out[0] and out[1] together. This node is returned only when the
     * left operand reports 1 for both; otherwise a new node holds the two returned operands. For
     * example, incoming 1x1, left 2x1 and right 1x3 leave out as 2x3.
     */
    @Override
    public Value computeBounds(int[] out, EvalContext x, boolean strict)
    {
        BinaryExpr result;
        int originalWidth = out[0];
        int originalHeight = out[1];
        Value leftBounds = left.computeBounds(out, x, strict);
        int leftContentWidth = out[0];
        int leftContentHeight = out[1];
        out[0] = originalWidth;
        out[1] = originalHeight;
        Value rightBounds = right.computeBounds(out, x, strict);
        if (leftContentWidth > out[0])
        {
            out[0] = leftContentWidth;
        }
        if (leftContentHeight > out[1])
        {
            out[1] = leftContentHeight;
        }
        if (leftContentWidth == 1 && leftContentHeight == 1)
        {
            return this;
        }
        result = newInstance();
        result.left = leftBounds;
        result.right = rightBounds;
        return result;
    }

    /**
     * Pre-order search: this node if isSameAs matches, then the first hit in the left subtree,
     * otherwise whatever the right subtree's search returns.
     */
    @Override
    public Value locate(Value target)
    {
        if (isSameAs(target))
        {
            return this;
        }
        Value found = left.locate(target);
        if (found != null)
        {
            return found;
        }
        return right.locate(target);
    }

    /**
     * Mutates in place: each operand is replaced by its shifted result, and this same node is
     * returned.
     */
    @Override
    public Value shift(EvalContext x, int delta)
    {
        left = left.shift(x, delta);
        right = right.shift(x, delta);
        return this;
    }

    /**
     * newInstance keeps the concrete operator, and both operands are copied recursively. The
     * clone's tracker, when present, comes from cache.copy() rather than being the same reference.
     */
    @Override
    public Value copy()
    {
        BinaryExpr copy = newInstance();
        copy.left = left.copy();
        copy.right = right.copy();
        if (cache != null)
        {
            copy.cache = cache.copy();
        }
        return copy;
    }

    @Override
    public void invalidate()
    {
        left.invalidate();
        right.invalidate();
    }

    /**
     * Writes infix text as left operand, operator symbol, right operand, adding no parentheses.
     */
    @Override
    public void appendTo(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
    {
        left.appendTo(sb, conditionalFormatting);
        appendDescription(sb, conditionalFormatting);
        right.appendTo(sb, conditionalFormatting);
    }

    /**
     * Resets this node's tracker if one exists; with includeInner the reset also recurses through
     * both subtrees.
     */
    @Override
    public void clearCache(boolean includeInner)
    {
        if (cache != null)
        {
            cache.reset();
        }
        if (includeInner)
        {
            left.clearCache(true);
            right.clearCache(true);
        }
    }

    /**
     * Creates a tracker if missing; with includeInner every node below also gets one.
     */
    @Override
    public void ensureCache(boolean includeInner)
    {
        if (cache == null)
        {
            cache = new RenderStateTracker();
        }
        if (includeInner)
        {
            left.ensureCache(true);
            right.ensureCache(true);
        }
    }

    /**
     * Outside full evaluation, an operand whose opcode is not 96 is wrapped as a single leaf
     * without being compiled. Only in full evaluation, or for opcode 96, does the operand build
     * its own cursor.
     */
    public final PlaybackCursor compileOperand(Value operand, EvalContext x)
    {
        if (!x.fullEval && operand.opcode() != 96)
        {
            return new SingleLeafCursor(operand);
        }
        return operand.compile(x, false);
    }

    /**
     * Cache handling comes first when caching is enabled. A stored layerState is compiled
     * directly. With a tracker but no clipState, the context state is saved. A clipState with
     * nonzero priority is looked up, and a hit is filtered if needed, attached and returned; a
     * miss falls through with the tracker kept. Priority 0 drops caching for this call. With no
     * tracker, a groupable node gets a fresh one.
     */
    @Override
    public PlaybackCursor compile(EvalContext x, boolean strict)
    {
        int savedOffset = x.savedState;
        RenderStateTracker nodeCache = null;
        PlaybackCursor result;
        if (x.cacheEnabled)
        {
            nodeCache = cache;
            if (nodeCache != null)
            {
                if (nodeCache.layerState != null)
                {
                    return nodeCache.layerState.compile(x, strict);
                }
                ClipState cachedResolver = nodeCache.clipState;
                if (cachedResolver == null)
                {
                    x.saveState();
                }
                else if (cachedResolver.getPriority() != 0)
                {
                    result = cachedResolver.lookup(x);
                    if (result != null)
                    {
                        if (!result.isFiltered())
                        {
                            result = result.withFilter(x);
                        }
                        result.onAttach(x);
                        return result;
                    }
                }
                else
                {
                    nodeCache = null;
                }
            }
            else if (isGroupable())
            {
                nodeCache = new RenderStateTracker();
                cache = nodeCache;
                x.saveState();
            }
        }

        PlaybackCursor leftCursor = compileOperand(left, x);
        PlaybackCursor rightCursor = compileOperand(right, x);
        PlaybackCursor innerResult;
        // When both operand cursors report isEmpty, each gives its item at (0,0). If those are the
        // very operand objects, the node itself is reused; otherwise a clone holds them. Either
        // way the returned node gets a tracker without descending into its operands.
        if (leftCursor.isEmpty())
        {
            if (rightCursor.isEmpty())
            {
                Value leftValue = leftCursor.getItem(0, 0);
                Value rightValue = rightCursor.getItem(0, 0);
                if (leftValue == left && rightValue == right)
                {
                    ensureCache(false);
                    return new SingleLeafCursor(this);
                }
                BinaryExpr clone = newInstance();
                clone.left = leftValue;
                clone.right = rightValue;
                clone.ensureCache(false);
                return new SingleLeafCursor(clone);
            }
            else
            {
                // Only the right cursor is non-empty, so it is wrapped with a transform that binds
                // the left cursor's single item and the current row and column.
                innerResult = new CachedCursorWrapper(rightCursor, new LeftBoundTransform(x, this, x.row, x.column, leftCursor.getItem(0, 0)), x);
            }
        }
        else if (rightCursor.isEmpty())
        {
            // Mirror case: the left cursor is wrapped, and the right side's single item is bound
            // into the transform.
            innerResult = new CachedCursorWrapper(leftCursor, new RightBoundTransform(x, this, x.row, x.column, rightCursor.getItem(0, 0)), x);
        }
        else
        {
            // Both sides are non-empty, so CanvasUtil.combine pairs the two cursors through an
            // OperatorOperand built from this node and the current position.
            innerResult = CanvasUtil.combine(leftCursor, rightCursor, x, new OperatorOperand(x, this, x.row, x.column));
        }

        result = innerResult;
        // Only when a tracker is in use is the result passed through resolveState and the context
        // restored to the offset saved on entry.
        if (x.cacheEnabled && nodeCache != null)
        {
            result = nodeCache.resolveState(innerResult, x);
            x.restoreState(savedOffset);
        }
        return result;
    }

    /**
     * Computes the node's value from its operands; resolve calls it and may keep the result in the
     * tracker.
     */
    public abstract Value reduce(EvalContext x);

    /**
     * The first resolve with a tracker stores reduce's result in layerState, and later calls
     * return it until matches clears it. Without a tracker, reduce runs on every call.
     */
    @Override
    public Value resolve(EvalContext x)
    {
        RenderStateTracker nodeCache = cache;
        if (nodeCache != null)
        {
            if (nodeCache.layerState == null)
            {
                nodeCache.layerState = reduce(x);
            }
            return cache.layerState;
        }
        return reduce(x);
    }

    /**
     * Both operands are always tested, with strict forced to false. A match on either clears the
     * stored value and updates the tracker, so the next resolve recomputes.
     */
    @Override
    public boolean matches(EvalContext x, int row, int col, boolean strict)
    {
        boolean result = left.matches(x, row, col, false);
        if (right.matches(x, row, col, false))
        {
            result = true;
        }
        if (result && cache != null)
        {
            cache.layerState = null;
            cache.updateState(x);
        }
        return result;
    }

    /**
     * Range operator whose combineRanges returns the smallest area covering both references.
     */
    public static class ColonOp extends CharSetBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new ColonOp();
        }

        @Override
        public int code()
        {
            return 17;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append(":");
        }

        @Override
        public String describe()
        {
            return ":";
        }

        /**
         * Takes the bounding box of the two references; only the low 14 bits of colBits are read
         * as the first column. For example, rows 1..2, columns 1..2 with row 4, column 3 give rows
         * 1..4, columns 1..3. A box that collapses to one cell becomes a single-cell reference. A
         * non-null sheetRefOut makes the reference carry that area.
         */
        @Override
        public Value combineRanges(StoredReference paramRange, StoredReference resultRange, ExternSheetRef sheetRefOut, EvalContext x)
        {
            int newStartRow = Math.min(paramRange.firstRow, resultRange.firstRow);
            int newStartCol = Math.min(paramRange.colBits & 0x3fff, resultRange.colBits & 0x3fff);
            int newEndRow = Math.max(paramRange.getMaxRow(), resultRange.getMaxRow());
            int newEndCol = Math.max(paramRange.getMaxCol(), resultRange.getMaxCol());
            StoredReference merged;
            if (newStartRow == newEndRow && newStartCol == newEndCol)
            {
                if (sheetRefOut == null)
                {
                    merged = new StoredReference(newStartRow, newStartCol);
                }
                else
                {
                    merged = new StoredReference.SingleRef(sheetRefOut, newStartRow, newStartCol);
                }
            }
            else
            {
                if (sheetRefOut == null)
                {
                    merged = new StoredReference.RangeRef(newStartRow, newStartCol, newEndRow, newEndCol);
                }
                else
                {
                    merged = StoredReference.withArea(sheetRefOut, newStartRow, newStartCol, newEndRow, newEndCol);
                }
            }
            return new FormulaCellNode(32, merged);
        }

        private ColonOp() {}
    }
    /**
     * Shared base for the two reference operators. Its reduce validates operands and sheets before
     * handing both references to combineRanges.
     */
    public static abstract class CharSetBase extends BinaryExpr
    {
        public abstract Value combineRanges(StoredReference paramRange, StoredReference resultRange, ExternSheetRef sheetRefOut, EvalContext x);

        /**
         * Unlike the base, either operand matching clears the stored value and reports true.
         * Otherwise strict mode reports false. In non-strict mode with a stored value, the answer
         * depends on the stored value's flags and on how the context's row and column compare with
         * row and col. If both differ, the result is true unless the flags are 3. If only the row
         * differs, bit 0 must be clear. If only the column differs, bit 1 must be clear. The same
         * cell gives false. With no stored value the answer is true.
         */
        @Override
        public boolean matches(EvalContext x, int row, int col, boolean strict)
        {
            boolean leftCheck = left.matches(x, row, col, strict);
            boolean rightCheck = right.matches(x, row, col, strict);
            boolean result = leftCheck || rightCheck;
            if (result)
            {
                if (this.cache != null)
                {
                    this.cache.layerState = null;
                    this.cache.updateState(x);
                }
                return true;
            }
            if (strict)
            {
                return false;
            }
            if (this.cache != null && this.cache.layerState != null)
            {
                Value state = this.cache.layerState;
                if (x.row != row)
                {
                    int savedCol = x.column;
                    int flags = state.flagsOf(x, strict);
                    if (savedCol != col)
                    {
                        return flags != 3;
                    }
                    return (flags & 0x1) == 0;
                }
                if (x.column != col)
                {
                    return (state.flagsOf(x, strict) & 0x2) == 0;
                }
                return false;
            }
            return true;
        }

        /**
         * Each operand is resolved in turn, and a size-0 left result is returned before the right
         * is touched.
         */
        @Override
        public Value reduce(EvalContext x)
        {
            Value leftOperand = left.resolve(x);
            if (leftOperand.getSize() == 0)
            {
                return leftOperand;
            }
            Value rightOperand = right.resolve(x);
            if (rightOperand.getSize() == 0)
            {
                return rightOperand;
            }
            // An empty operand is accepted only next to another empty value or a reference (size
            // 8). Any other pairing gives EvalError.VALUE.
            if (leftOperand == EmptyValue.INSTANCE)
            {
                if (rightOperand != EmptyValue.INSTANCE && rightOperand.getSize() != 8)
                {
                    return EvalError.VALUE;
                }
                return rightOperand;
            }
            if (rightOperand == EmptyValue.INSTANCE)
            {
                if (leftOperand.getSize() == 8)
                {
                    return leftOperand;
                }
                return EvalError.VALUE;
            }
            if (leftOperand.getSize() != 8 || rightOperand.getSize() != 8)
            {
                return EvalError.VALUE;
            }
            // Both operands are references here, and their sheet areas are reconciled. If only the
            // right carries an area, it needs bookIndex equal to the workbook's
            // sheetList.windowPosition and firstSheet equal to the context's currentSheet, and is
            // then dropped. If only the left carries one, it must meet the same test and is kept.
            // If both carry one, bookIndex and firstSheet must agree. Any mismatch gives
            // EvalError.VALUE.
            StoredReference leftRange = ((FormulaCellNode)leftOperand).ref;
            StoredReference rightRange = ((FormulaCellNode)rightOperand).ref;
            ExternSheetRef mergedArea = leftRange.getArea();
            if (mergedArea == null)
            {
                mergedArea = rightRange.getArea();
                if (mergedArea != null)
                {
                    if ((mergedArea.bookIndex & 0xFFFF) != x.workbook.sheetList.windowPosition || (mergedArea.firstSheet & 0xFFFF) != x.currentSheet)
                    {
                        return EvalError.VALUE;
                    }
                    mergedArea = null;
                }
            }
            else if (rightRange.getArea() == null)
            {
                if ((mergedArea.bookIndex & 0xFFFF) != x.workbook.sheetList.windowPosition || (mergedArea.firstSheet & 0xFFFF) != x.currentSheet)
                {
                    return EvalError.VALUE;
                }
            }
            else
            {
                if (mergedArea.bookIndex != rightRange.getArea().bookIndex || mergedArea.firstSheet != rightRange.getArea().firstSheet)
                {
                    return EvalError.VALUE;
                }
            }
            return combineRanges(leftRange, rightRange, mergedArea, x);
        }

        /**
         * Reference operators report 32 for both opcode and minOpcode, and anyOpen is true
         * whatever the operands are.
         */
        @Override
        public int opcode()
        {
            return 32;
        }

        @Override
        public boolean anyOpen(EvalContext x, boolean strict)
        {
            return true;
        }

        @Override
        public int minOpcode(EvalContext x)
        {
            return 32;
        }

        /**
         * In strict mode this returns the operands' common flags; otherwise a stored value can
         * only narrow them further by AND.
         */
        @Override
        public int flagsOf(EvalContext x, boolean strict)
        {
            int flag = left.flagsOf(x, strict) & right.flagsOf(x, strict);
            if (strict)
            {
                return flag;
            }
            if (cache != null)
            {
                Value state = cache.layerState;
                if (state != null)
                {
                    return state.flagsOf(x, strict) & flag;
                }
            }
            return flag;
        }

        /**
         * Compiles the resolved value, so the cursor is built from the combined reference or error
         * rather than from operand cursors.
         */
        @Override
        public PlaybackCursor compile(EvalContext x, boolean strict)
        {
            return resolve(x).compile(x, strict);
        }
    }

    public static class SpaceOp extends CharSetBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new SpaceOp();
        }

        @Override
        public int code()
        {
            return 15;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append(" ");
        }

        @Override
        public String describe()
        {
            return " ";
        }

        /**
         * Intersects the two references. Rows are checked first, so a row gap gives EvalError.NULL
         * before columns are examined. For example, rows 1..5, columns 1..3 with rows 4..8,
         * columns 2..6 overlap in rows 4..5, columns 2..3. A single-cell overlap comes back as a
         * single-cell reference, and a column gap gives EvalError.NULL.
         */
        @Override
        public Value combineRanges(StoredReference paramRange, StoredReference resultRange, ExternSheetRef sheetRefOut, EvalContext x)
        {
            // An area spanning more than one sheet cannot be intersected and gives
            // EvalError.VALUE.
            if (sheetRefOut != null && sheetRefOut.firstSheet != sheetRefOut.lastSheet)
            {
                return EvalError.VALUE;
            }
            int overlapTop = Math.max(paramRange.firstRow, resultRange.firstRow);
            int overlapBottom = Math.min(paramRange.getMaxRow(), resultRange.getMaxRow());
            if (overlapTop > overlapBottom)
            {
                return EvalError.NULL;
            }
            int overlapLeft = Math.max(paramRange.colBits & 0x3FFF, resultRange.colBits & 0x3FFF);
            int overlapRight = Math.min(paramRange.getMaxCol(), resultRange.getMaxCol());
            if (overlapLeft == overlapRight && overlapTop == overlapBottom)
            {
                if (sheetRefOut == null)
                {
                    return new FormulaCellNode(32, new StoredReference(overlapTop, overlapLeft));
                }
                return new FormulaCellNode(32, new StoredReference.SingleRef(sheetRefOut, overlapTop, overlapLeft));
            }
            if (overlapLeft > overlapRight)
            {
                return EvalError.NULL;
            }
            if (sheetRefOut == null)
            {
                return new FormulaCellNode(32, new StoredReference.RangeRef(overlapTop, overlapLeft, overlapBottom, overlapRight));
            }
            return new FormulaCellNode(32, StoredReference.withArea(sheetRefOut, overlapTop, overlapLeft, overlapBottom, overlapRight));
        }

        private SpaceOp() {}
    }

    public static class DivOp extends ArithBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new DivOp();
        }

        @Override
        public int code()
        {
            return 6;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append("/");
        }

        @Override
        public String describe()
        {
            return "/";
        }

        /**
         * A zero divisor, including -0.0 since it compares equal, gives EvalError.DIV0 before
         * dividing, so 5/0 yields an error rather than an infinite value.
         */
        @Override
        public Value applyOp(double leftValue, double rightValue, Precision precision)
        {
            if (rightValue == 0.0)
            {
                return EvalError.DIV0;
            }
            return new IntNode(leftValue / rightValue);
        }

        private DivOp() {}
    }

    public static class AddOp extends ArithBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new AddOp();
        }

        @Override
        public int code()
        {
            return 3;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append("+");
        }

        @Override
        public String describe()
        {
            return "+";
        }

        @Override
        public Value applyOp(double leftValue, double rightValue, Precision precision)
        {
            return new IntNode(leftValue + rightValue);
        }

        private AddOp() {}
    }

    /**
     * Arithmetic base: reduce turns each operand into a double and passes both to applyOp.
     */
    public abstract static class ArithBase extends BinaryExpr
    {
        public abstract Value applyOp(double leftValue, double rightValue, Precision precision);

        /**
         * A null operand counts as 0.0, so a missing left operand with 5 on the right is computed
         * as 0 and 5. A Precision built from the workbook's precisionAsDisplayed setting is
         * created on every call and passed along.
         */
        @Override
        public Value reduce(EvalContext x)
        {
            double leftVal = 0.0;
            double rightVal = 0.0;

            if (left != null)
            {
                Value leftVal2 = left.evaluateValue(x);
                // A size-0 value is returned unchanged, and left is checked before right is
                // evaluated. A value with no numeric form gives EvalError.VALUE.
                if (leftVal2.getSize() == 0)
                {
                    return leftVal2;
                }
                IntNode number = leftVal2.toNumber(x, 7);
                if (number == null)
                {
                    return EvalError.VALUE;
                }
                leftVal = number.value;
            }
            if (right != null)
            {
                Value rightVal2 = right.evaluateValue(x);
                if (rightVal2.getSize() == 0)
                {
                    return rightVal2;
                }
                IntNode number2 = rightVal2.toNumber(x, 7);
                if (number2 == null)
                {
                    return EvalError.VALUE;
                }
                rightVal = number2.value;
            }
            return applyOp(leftVal, rightVal, new Precision(x.workbook.calcSettings.precisionAsDisplayed));
        }
    }

    public static class SubOp extends ArithBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new SubOp();
        }

        @Override
        public int code()
        {
            return 4;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append("-");
        }

        @Override
        public String describe()
        {
            return "-";
        }

        /**
         * Equal operands short-circuit to the shared IntNode.ZERO, and a zero difference maps to
         * it as well, so 3 - 3 returns ZERO rather than a new node.
         */
        @Override
        public Value applyOp(double leftValue, double rightValue, Precision precision)
        {
            if (leftValue == rightValue)
            {
                return IntNode.ZERO;
            }
            double result = leftValue - rightValue;
            if (result == 0.0)
            {
                return IntNode.ZERO;
            }
            return new IntNode(result);
        }

        private SubOp() {}
    }

    public static class MulOp extends ArithBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new MulOp();
        }

        @Override
        public int code()
        {
            return 5;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append("*");
        }

        @Override
        public String describe()
        {
            return "*";
        }

        @Override
        public Value applyOp(double leftValue, double rightValue, Precision precision)
        {
            return new IntNode(leftValue * rightValue);
        }

        private MulOp() {}
    }

    public static class PowOp extends ArithBase
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new PowOp();
        }

        @Override
        public int code()
        {
            return 7;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append("^");
        }

        @Override
        public String describe()
        {
            return "^";
        }

        /**
         * A zero base is special-cased: 0 ^ -1 gives EvalError.DIV0 and 0 ^ 0 gives EvalError.NUM.
         * A zero base with a positive exponent, and any nonzero base, fall through to Math.pow, so
         * 2 ^ 3 gives 8.
         */
        @Override
        public Value applyOp(double leftValue, double rightValue, Precision precision)
        {
            if (leftValue == 0.0)
            {
                if (rightValue < 0.0)
                {
                    return EvalError.DIV0;
                }
                else if (rightValue == 0.0)
                {
                    return EvalError.NUM;
                }
            }
            return new IntNode(Math.pow(leftValue, rightValue));
        }

        private PowOp() {}
    }

    public static class ConcatOp extends BinaryExpr
    {
        @Override
        public BinaryExpr newInstance()
        {
            return new ConcatOp();
        }

        @Override
        public int code()
        {
            return 8;
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append("&");
        }

        @Override
        public String describe()
        {
            return "&";
        }

        /**
         * A missing operand, or one evaluating to null, contributes no text rather than an error.
         * The two texts are joined by MathStringHelpers.concat only when both exist. A single text
         * is returned alone in a new StringValue, and none gives StringValue.EMPTY.
         */
        @Override
        public Value reduce(EvalContext x)
        {
            String leftText = null;
            String rightText = null;

            if (left == null)
            {
                leftText = null;
            }
            else
            {
                Value leftVal = left.evaluateValue(x);
                if (leftVal == null)
                {
                    leftText = null;
                }
                else
                {
                    // A size-0 left value is returned before the right side is evaluated. Text
                    // conversion failure gives EvalError.VALUE.
                    if (leftVal.getSize() == 0)
                    {
                        return leftVal;
                    }
                    StringValue leftStr = leftVal.toText(x);
                    if (leftStr == null)
                    {
                        return EvalError.VALUE;
                    }
                    leftText = leftStr.text;
                }
            }
            if (right != null)
            {
                Value rightVal = right.evaluateValue(x);
                if (rightVal == null)
                {
                    rightText = null;
                }
                else
                {
                    if (rightVal.getSize() == 0)
                    {
                        return rightVal;
                    }
                    StringValue rightStr = rightVal.toText(x);
                    if (rightStr == null)
                    {
                        return EvalError.VALUE;
                    }
                    rightText = rightStr.text;
                }
            }
            if (leftText == null)
            {
                if (rightText == null)
                {
                    return StringValue.EMPTY;
                }
                return new StringValue(rightText);
            }
            else
            {
                if (rightText == null)
                {
                    return new StringValue(leftText);
                }
                return new StringValue(MathStringHelpers.concat(leftText, rightText));
            }
        }

        private ConcatOp() {}
    }

    /**
     * Comma list node. Its items are reached through CompositeCursor or toSnapshot rather than
     * through reduce, and it is its own resolved value.
     */
    public static class ListOp extends BinaryExpr
    {
        /**
         * Only forwards to the operands when includeInner is set; no tracker is created for the
         * list itself.
         */
        @Override
        public void ensureCache(boolean includeInner)
        {
            if (!includeInner)
            {
                return;
            }
            left.ensureCache(true);
            right.ensureCache(true);
        }

        @Override
        public boolean isGroupable()
        {
            return false;
        }

        @Override
        public BinaryExpr newInstance()
        {
            return new ListOp();
        }

        @Override
        public int code()
        {
            return 16;
        }

        /**
         * Reads the item at the incoming (out[0], out[1]) position from a CompositeCursor over the
         * list. It then reports the cursor's jump count as the width and 1 as the height.
         */
        @Override
        public Value computeBounds(int[] out, EvalContext x, boolean includeHidden)
        {
            CompositeCursor compositeCursor = new CompositeCursor(this, x, includeHidden);
            Value firstItem = compositeCursor.getItem(out[0], out[1]);
            out[0] = compositeCursor.getJumpCount();
            out[1] = 1;
            return firstItem;
        }

        /**
         * Always false for a list. allStart and allEnd below treat a null operand as satisfied.
         */
        @Override
        public boolean allMatch(EvalContext x)
        {
            return false;
        }

        @Override
        public boolean allStart(EvalContext x)
        {
            if (left != null && !left.allStart(x))
            {
                return false;
            }
            return right == null || right.allStart(x);
        }

        @Override
        public boolean allEnd(EvalContext x)
        {
            if (left != null && !left.allEnd(x))
            {
                return false;
            }
            return right == null || right.allEnd(x);
        }

        // Flattens nested list nodes into their item snapshots.
        public final void collectItems(Value value, EvalContext x, ArrayList items)
        {
            // Depth-first, left before right, so (a, b), c yields snapshots of a, b and c in that
            // order. A null operand adds a null entry, keeping item positions.
            if (value == null)
            {
                items.add(null);
                items.size();
                return;
            }
            // A value whose code is not 16 contributes its snapshot as one item; code 16 marks a
            // nested list, which is cast and walked.
            if (value.code() != 16)
            {
                items.add(value.toSnapshot(x));
                items.size();
                return;
            }
            BinaryExpr listNode = (ListOp)value;
            this.collectItems(listNode.left, x, items);
            this.collectItems(listNode.right, x, items);
        }

        /**
         * Returns an Object[] whose length equals the number of flattened items; for example, (a,
         * b), c gives length 3.
         */
        @Override
        public Object toSnapshot(EvalContext x)
        {
            ArrayList items = new ArrayList(4);
            collectItems(left, x, items);
            collectItems(right, x, items);
            int count = items.size();
            Object[] rows = new Object[count];
            for (int i = 0; i < count; i++)
            {
                rows[i] = items.get(i);
            }
            return rows;
        }

        @Override
        public Value resolve(EvalContext x)
        {
            // A list is its own resolved and reduced value. As a single value it always evaluates
            // to EvalError.VALUE.
            return this;
        }

        /**
         * Returns the list unchanged, matching resolve.
         */
        @Override
        public Value reduce(EvalContext x)
        {
            return this;
        }

        /**
         * Builds a CompositeCursor directly, bypassing the base class's cache handling.
         */
        @Override
        public PlaybackCursor compile(EvalContext x, boolean strict)
        {
            return new CompositeCursor(this, x, strict);
        }

        @Override
        public Value evaluateValue(EvalContext x)
        {
            return EvalError.VALUE;
        }

        @Override
        public String describe()
        {
            return ",";
        }

        @Override
        public void appendDescription(StringBuilder sb, FormulaTextRenderer conditionalFormatting)
        {
            sb.append(',');
        }

        private ListOp() {}
    }
}
