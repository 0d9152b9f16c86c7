/*
 * Represents a use of a named formula inside another formula and resolves it to a value on demand.
 * resolveDirect either decodes a linked book's formula bytes or parses the local formula,
 * classifies the result with getArgType and usually stores it in the FieldInfo cachedValue, which
 * every reference built from the same entry shares. evaluate reuses that cached value,
 * evaluateValue turns it into a final value kept in the optional per-instance tracker, and
 * appendTo writes the reference back as text. Nested evaluation is bracketed by enterState and
 * exitState on the context settings, and parsing uses a copied context whose frame comes from
 * copyFrameInto.
 */
package unnamed;

/**
 * Reference to a named formula, either local (DefinedNameEntry) or in a linked book (ArgumentRef).
 * Results are cached on the shared FieldInfo state, with an optional per-instance
 * RenderStateTracker.
 */
public class ExpressionReference extends AbstractEvalNode {

    /**
     * Returned by getKind, set to 0x60 by markAbsolute, and passed on to the nodes this reference
     * builds.
     */
    public int expressionType;
    // positive for ArgumentRef links (index + 1), negative for DefinedNameEntry columns (-index - 1)
    public int relativeIndex = 0;
    // DefinedNameEntry or ArgumentRef, depending on the constructor used
    public Object referencedObject;
    /**
     * Taken from the referenced entry's fieldInfo, so every reference to that entry, and every
     * copy, reads and writes the same cachedValue.
     */
    public FieldInfo state;
    /**
     * Per-instance result cache. It stays null until ensureCache or setCache supplies one, and
     * evaluateValue reads it first.
     */
    public RenderStateTracker listener;

    /**
     * Empty constructor used when copying.
     */
    public ExpressionReference() {
    }

    /**
     * A negative relativeIndex leaves the field at 0, which marks a reference by name alone.
     * Otherwise the index is stored negated, e.g. 2 is stored as -3, which appendTo turns back
     * into column 2.
     */
    public ExpressionReference(int type, DefinedNameEntry node, int relativeIndex) {
        expressionType = type;
        referencedObject = node;
        state = node.fieldInfo;
        if (relativeIndex > -1) {
            this.relativeIndex = -relativeIndex - 1;
        }
    }

    /**
     * Index 0 is stored as 1, so evaluate and resolveDirect subtract 1 again to reach the
     * calcChain item.
     */
    public ExpressionReference(int type, ArgumentRef node, int relativeIndex) {
        expressionType = type;
        referencedObject = node;
        state = node.fieldInfo;
        this.relativeIndex = relativeIndex + 1;
    }

    /**
     * Returns ctx itself when it already has a valid, non-empty frame. Otherwise it returns a copy
     * framed by copyFrameInto, so the caller's context is left as it was.
     */
    public final EvalContext copyContext(EvalContext ctx) {
        if (ctx.framed && ctx.frameValid && !ctx.frameBounds.isEmpty()) return ctx;
        EvalContext newCtx = new EvalContext(ctx);
        copyFrameInto(ctx, newCtx);
        return newCtx;
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public void release() {
        if (listener != null) {
            listener.dispose();
        }
    }

    @Override
    public Value copy() {
        // The copy shares referencedObject and state, and so shares the cached value; only the
        // tracker gets its own copy.
        ExpressionReference ref = new ExpressionReference();
        ref.expressionType = expressionType;
        ref.relativeIndex = relativeIndex;
        ref.referencedObject = referencedObject;
        ref.state = state;
        if (listener != null) {
            ref.listener = listener.copy();
        }
        return ref;
    }

    @Override
    public boolean isScalar(EvalContext ctx) {
        return resolveDirect(ctx).isScalar(ctx);
    }

    @Override
    public byte getKindCode() {
        // One code is used for linked or column references and another for a reference by name
        // alone.
        if (relativeIndex != 0) {
            return 0x39;
        }
        return 0x23;
    }

    @Override
    public boolean isArrayResult(EvalContext ctx) {
        return evaluate(ctx).isArrayResult(ctx);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public Value splitLeft(int[] r, EvalContext ctx) {
        return evaluate(ctx).splitLeft(r, ctx);
    }

    @Override
    public boolean contains(Value V) {
        // Two references match only when they point at the same entry object; type 7 is what
        // getType reports for this class.
        if (V.getType() != 7) return false;
        ExpressionReference oref = (ExpressionReference) V;
        return (referencedObject == oref.referencedObject);
    }

    @Override
    public Value evaluateValue(EvalContext ctx) {
        // A value the tracker already holds is returned without evaluating again.
        if (listener != null && listener.value != null) return listener.value;
        Value V = evaluate(ctx);
        // A result that is this reference itself is passed through unchanged.
        if (V != this) {
            V = fixExpressionValue(V, ctx);
            if (this.state.isSuppressed()) {
                V = EvalError.UNRESOLVED;
            } else if (V.isReference()) {
                // References are followed with this entry's state entered, and each enterState is
                // paired with an exitState before the next step.
                ctx.settings.enterState(this.state);
                V = V.evaluate(ctx);
                ctx.settings.exitState();
                // Under forceRecalc, the shared cached value's own tracker is cleared after the
                // final value is taken.
                if (ctx.settings.forceRecalc) {
                    V = V.evaluateValue(ctx);
                    this.state.cachedValue.getCache().clear();
                } else {
                    V = V.evaluateValue(ctx);
                }
            } else {
                V = V.evaluateValue(ctx);
            }
        }
        // Stores the result for the next call, even when it is an error.
        if (listener != null) listener.value = V;
        return V;
    }

    @Override
    public void clearCache(boolean force) {
        if (listener != null) {
            listener.clear();
        }
    }

    @Override
    public void ensureCache(boolean force) {
        if (listener == null) {
            listener = new RenderStateTracker();
        }
    }

    @Override
    public Value splitTop(int[] r, EvalContext ctx) {
        return evaluate(ctx).splitTop(r, ctx);
    }

    @Override
    public Value sliceRange(int[] coords, EvalContext ctx, boolean expand) {
        return evaluate(ctx).sliceRange(coords, ctx, expand);
    }

    @Override
    public Object getRef() {
        return referencedObject;
    }

    @Override
    public Object getRawValue(EvalContext ctx) {
        // Returns null when evaluation yields this reference itself.
        Value V = evaluate(ctx);
        return V == this ? null : V.getRawValue(ctx);
    }

    @Override
    public boolean isDirtyCheck(EvalContext ctx, boolean limit) {
        // Delegates to the cached value when one exists. Otherwise resolveDirect runs, which may
        // fill the cache as a side effect; getPrecedence below works the same way.
        if (state.cachedValue != null) return state.cachedValue.isDirtyCheck(ctx, limit);
        return resolveDirect(ctx).isDirtyCheck(ctx, limit);
    }

    @Override
    public int getPrecedence(EvalContext ctx) {
        if (state.cachedValue != null) return state.cachedValue.getPrecedence(ctx);
        return resolveDirect(ctx).getPrecedence(ctx);
    }

    @Override
    public Value evaluate(EvalContext ctx) {
        // Returns the shared cached value, resolving it first when it is absent.
        Value V = state.cachedValue;
        if (V == null) {
            return resolveDirect(ctx);
        } else {
            // a deferred placeholder for a linked reference is resolved again on each call
            if (V == EvalError.DEFERRED) {
                // Only linked references retry. The low 16 bits of the calcChain item's sheetRef
                // pick the external book, e.g. sheetRef 0x00030002 gives book 2, and the name is
                // looked up there with state.sheetIndex - 1. When the book is not loaded or the
                // name is absent, DEFERRED is returned again and nothing is cached.
                if (relativeIndex > 0) {
                    int row = ctx.settings.context.calcChain.getItem(relativeIndex - 1).sheetRef;
                    int shrefIdx = row & 0xFFFF;
                    Workbook wk = ctx.settings.context.externalBooks.getBook(shrefIdx).workbook;
                    if (wk != null) {
                        DefinedNameRecords slist = wk.document.sheets;
                        int idx = slist.indexOf(state.name, state.sheetIndex - 1, true);
                        if (idx > -1) {
                            return resolveInline(slist.get(idx), shrefIdx, ctx);
                        }
                    }
                    return V;
                }
            }
            // If the cached value carries its own filled tracker, that tracker is cleared under
            // forceRecalc or when the relative flags are anything but 3. The cached value itself
            // stays in place.
            if (V.getCache() != null && V.getCache().value != null) {
                if (ctx.settings.forceRecalc || V.getRelativeFlags(ctx, false) != 3) {
                    V.getCache().clear();
                }
            }
            return V;
        }
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaTextRenderer rctx) {

        // Picks one of three forms by relativeIndex: 0 writes the name, a positive value writes an
        // external reference through the renderer, and a negative value writes a local column
        // reference.
        String val = null;
        if (rctx != null) {
            if (relativeIndex == 0) {
                // strip the "_xlfn." prefix from the name
                val = state.name.startsWith("_xlfn.") ? state.name.substring(6) : state.name;
            } else if (relativeIndex > 0) {
                int prow = relativeIndex - 1;
                String pname = state.name;
                WorkbookContext pwkbook = rctx.workbook;
                int shrefIdx = pwkbook.calcChain.getItem(prow).sheetRef;
                shrefIdx &= 0xFFFF;
                val = rctx.formatExternalReference(prow, pwkbook.externalBooks.getBook(shrefIdx).kind, pname);
            } else {
                DefinedNameEntry def = (DefinedNameEntry) referencedObject;
                // Reverses the constructor's encoding, e.g. -3 gives column 2. index is the
                // entry's position among its owner's sheets, or -1 if the entry is not listed.
                int column = -relativeIndex - 1;
                int index = -1;
                for (int i = 0; i < def.owner.sheets.size(); i++) {
                    if (def == def.owner.sheets.get(i)) {
                        index = i;
                        break;
                    }
                }
                val = rctx.formatLocalReference(column, index);
            }
        } else {
            // Without a renderer the stored name is written as it is, prefix included.
            val = state.name;
        }
        sb.append(val);
    }

    /**
     * Returns true when the name is invalid or nothing is cached yet. Otherwise it returns
     * whatever adjusting the cached value reports, and on success drops the tracker's value and
     * refreshes it against ctx.
     */
    @Override
    public boolean adjustRef(EvalContext ctx, int type, int by, boolean leftOrTop) {
        if (state.isInvalid()) {
            if (listener != null) listener.value = null;
            return true;
        }

        if (state.cachedValue == null) return true;

        if (state.cachedValue.adjustRef(ctx, type, by, leftOrTop)) {
            if (listener != null) {
                listener.value = null;
                listener.update(ctx);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getArgType(EvalContext ctx, int pid) {
        // The checks run in a fixed order: a suppressed name gives 0, an invalid one gives 2, and
        // then a cached value answers for itself.
        if (state.isSuppressed()) return 0;
        if (state.isInvalid()) return 2;
        if (state.cachedValue != null) {
            return state.cachedValue.getArgType(ctx, pid);
        }
        // An unavailable name caches UNRESOLVED, or DEFERRED for a linked reference whose binding
        // index is nonzero. evaluate retries the lookup for DEFERRED later.
        if (state.isUnavailable(ctx.settings.context)) {
            Value metaResult = EvalError.UNRESOLVED;
            if (relativeIndex > 0 && ((ArgumentRef) referencedObject).binding.index != 0) {
                metaResult = EvalError.DEFERRED;
            }
            state.cachedValue = metaResult;
            return 0;
        }
        EvalContext ectx = copyContext(ctx);
        EvalSettings sets = ectx.settings;
        // The parsed result is not cached here; only the self-reference case below stores
        // anything.
        FormulaParser pp = new FormulaParser(ectx, state.formulaBytes, 0, -1, false);
        sets.enterState(state);
        Value V = pp.parse();
        // a formula that only refers back to the same object cannot be resolved
        if (V.getType() == 7 && ((ExpressionReference) V).referencedObject == referencedObject) {
            state.cachedValue = EvalError.UNRESOLVED;
            // exitState runs on every path that follows enterState.
            sets.exitState();
            return 0;
        }
        int ret = V.getArgType(ectx, pid);
        sets.exitState();
        return ret;
    }

    @Override
    public int getKind() {
        return expressionType;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public boolean isResolvable() {
        return true;
    }

    @Override
    public boolean isSingleRow(EvalContext ctx) {
        return evaluate(ctx).isSingleRow(ctx);
    }

    @Override
    public boolean isSingleColumn(EvalContext ctx) {
        return evaluate(ctx).isSingleColumn(ctx);
    }

    @Override
    public int getRelativeFlags(EvalContext ctx, boolean rel) {
        if (state.isInvalid()) return 0;
        if (state.cachedValue != null) {
            return state.cachedValue.getRelativeFlags(ctx, rel);
        }
        return resolveDirect(ctx).getRelativeFlags(ctx, rel);
    }

    @Override
    public void markAbsolute() {
        expressionType = 0x60;
    }

    /**
     * Evaluates an entry from linked book shrefIdx in a context built for that book, then rebases
     * the result onto ctx. An uncached entry is evaluated through a temporary reference with
     * relativeIndex 0, which may fill the entry's cache. The result is copied whenever it is that
     * cached object, so rebase never receives the object held in the shared cache.
     */
    public final Value resolveInline(DefinedNameEntry def, int shrefIdx, EvalContext ctx) {
        EvalContext actx = new EvalContext(ctx.settings.forBook(shrefIdx));
        copyFrameInto(ctx, actx);
        Value V = def.fieldInfo.cachedValue;
        if (V == null) {
            V = new ExpressionReference(this.expressionType, def, -1);
            V = V.evaluate(actx);
            if (V == def.fieldInfo.cachedValue) V = V.copy();
        } else {
            V = V.copy();
        }
        return V.rebase(ctx, shrefIdx);
    }

    /**
     * Applies only to cell references from sheet-scoped, non-linked names. When the range's row
     * and column both hold 0xFFFE in their low 16 bits and its book has kind 5, the reference is
     * rebuilt on the name's own sheet. Every other value, including one with no range, is returned
     * unchanged.
     */
    public final Value fixExpressionValue(Value V, EvalContext ctx) {
        if (V.getType() == 8 && (relativeIndex <= 0) && state.sheetIndex > 0) {
            StoredReference ref = ((FormulaCellNode) V).ref;
            CellRange r = ref.getRange();
            if (r == null) return V;
            if ((r.row & 0xFFFF) != 0xFFFE) return V;
            if ((r.column & 0xFFFF) != 0xFFFE) return V;
            int ssidx = r.sheet & 0xFFFF;
            if (ctx.settings.context.externalBooks.getBook(ssidx).kind != 5) return V;
            V = new FormulaCellNode(expressionType, ref.withSheet(ctx.getSheet(state.sheetIndex - 1)));
        }
        return V;
    }

    @Override
    public RenderStateTracker getCache() {
        return listener;
    }

    @Override
    public void setCache(RenderStateTracker cache) {
        this.listener = cache;
    }

    /**
     * Leaves an existing valid, non-empty frame alone. Otherwise it marks the frame valid and,
     * when the bounds are empty or default, sets them to three rows by three columns from the
     * current cell, e.g. row 4, column 2 gives rows 4 to 6 and columns 2 to 4. The current cell is
     * copied in every case.
     */
    public final void copyFrameInto(EvalContext ctx, EvalContext dstCtx) {
        if (!dstCtx.frameValid || dstCtx.frameBounds.isEmpty()) {
            dstCtx.frameValid = true;
            // default to a 3x3 region at the current cell
            if (dstCtx.frameBounds.isEmpty() || dstCtx.frameBounds.isDefault()) {
                dstCtx.frameBounds = RangeBounds.of(ctx.row, ctx.column, ctx.row + 2, ctx.column + 2);
            }
        }
        dstCtx.framed = true;
        dstCtx.row = ctx.row;
        dstCtx.column = ctx.column;
    }

    @Override
    public RangeResult evaluateRange(EvalContext __c, boolean expand) {
        // Range evaluation always runs in a framed context.
        EvalContext ctx = copyContext(__c);

        return evaluate(ctx).evaluateRange(ctx, expand);
    }

    /**
     * Fills state.cachedValue on first use and returns that value unchanged afterwards.
     */
    public final Value resolveDirect(EvalContext ctx) {

        FieldInfo lstate = state;
        Value V = lstate.cachedValue;
        if (V != null) {
            return V;
        }
        // Linked references decode the stored bytes against the external book given by the low 16
        // bits of sheetRef.
        if (relativeIndex > 0) {
            int row = ctx.settings.context.calcChain.getItem(relativeIndex - 1).sheetRef;
            byte[] formula = state.formulaBytes;
            int shrefIdx = row & 0xFFFF;
            V = ArgumentRef.decode(formula, ctx, shrefIdx);
            if (V.getType() == 8) {
                // point the decoded cell reference at the linked sheet
                ((FormulaCellNode) V).ref.getRange().sheet = row;
            } else {
                // Other decoded values are replaced by the linked book's own definition when that
                // book is loaded and has the name; otherwise the decoded value is kept.
                Workbook wk = ctx.settings.context.externalBooks.getBook(shrefIdx).workbook;
                if (wk != null) {
                    DefinedNameRecords slist = wk.document.sheets;
                    int idx = slist.indexOf(state.name, state.sheetIndex - 1, true);
                    if (idx > -1) {
                        V = resolveInline(slist.get(idx), shrefIdx, ctx);
                    }
                }
            }
        } else if (lstate.isUndefined(ctx)) {
            V = EvalError.UNRESOLVED;
        } else {
            // Local names are parsed in a framed copy of the context, and the later steps use that
            // copy too.
            ctx = copyContext(ctx);
            FormulaParser pp = new FormulaParser(ctx, state.formulaBytes, 0, -1, false);
            V = pp.parse();
        }
        // Classification is skipped for a name already marked invalid, so nothing is cached for
        // it.
        if (!state.isInvalid()) {
            V = fixExpressionValue(V, ctx);
            // Argument type 0 caches UNRESOLVED for suppressed names and the value itself for
            // non-references. Type 1 caches the value as it is. Any other type marks the name
            // invalid without caching.
            int vtype = V.getArgType(ctx, 32);
            switch (vtype) {
                case 0:
                    if (this.state.isSuppressed()) {
                        V = EvalError.UNRESOLVED;
                        this.state.cachedValue = V;
                    } else if (V.isReference()) {
                        EvalSettings settings = ctx.settings;
                        // With deferred evaluation the reference is evaluated once. The result is
                        // cached only when evaluation returns the same object; otherwise it is
                        // returned uncached and resolved again on the next call.
                        if (settings.deferredEvaluation) {
                            settings.enterState(this.state);
                            EvalContext ectx = copyContext(ctx);
                            Value effects = V.evaluate(ectx);
                            ectx.settings.exitState();
                            if (effects != V) {
                                V = effects;
                            } else {
                                this.state.cachedValue = V;
                            }
                        } else {
                            settings.enterState(this.state);
                            EvalContext ectx = copyContext(ctx);
                            // Without deferred evaluation, the reference is resolved to an array
                            // within the entry's state, fixed again and cached.
                            V = fixExpressionValue(ValueUtils.resolveArray(V, ectx), ectx);
                            ectx.settings.exitState();
                            this.state.cachedValue = V;
                        }
                    } else {
                        this.state.cachedValue = V;
                    }
                    break;
                case 1:
                    this.state.cachedValue = V;
                    break;
                default:
                    state.setInvalid(true);
                    break;
            }
        }
        // Every value except a cell reference is marked absolute before it is returned.
        if (V.getType() != 8) {
            V.markAbsolute();
        }
        return V;
    }
}
