/*
 * Represents one cell or range reference inside a formula and evaluates it in three ways. It can
 * give a single value, through evaluateValue, which calls evaluateCellValue or evaluateRef. It can
 * give a cursor over the cells, through evaluateRange, then getItemCursor, then buildCursor. It
 * can split off a sub-range, through splitTop, splitLeft or sliceRange. A lazily created
 * RenderStateTracker holds the last single value in layerState and a reusable cursor in clipState,
 * and adjustRef and clearCache invalidate them. Dependencies are recorded only when
 * settings.trackRefs is on and the context mode is 1. buildCursor shares settings.formulaCache, a
 * ring buffer of TileBlockDecoder blocks that is searched for a reusable block before a new cursor
 * is built.
 */
package unnamed;

public class FormulaCellNode extends AbstractEvalNode {
    /**
     * Passed unchanged to every node built by splitTop, splitLeft, sliceRange, rebindToBook and
     * copy. markAbsolute sets it to 96, and evaluateValue and isDirtyCheck choose between
     * evaluateCellValue and evaluateRef by testing for that value.
     */
    public int kind;
    /**
     * Null until ensureCache, evaluateValue, isDirtyCheck or evaluateRange creates it. layerState
     * is a computed single value that later calls return or delegate to. clipState is a cursor
     * that evaluateRange reopens instead of rebuilding.
     */
    public RenderStateTracker cache;
    /**
     * adjustRef replaces this when a shift returns a different object, so code that keeps the old
     * reference does not see later moves.
     */
    public StoredReference ref;
    /**
     * The cache stays null here and is created on first evaluation.
     */
    public FormulaCellNode(int kind, StoredReference ref) {
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public Object getRef() {
        return ref;
    }

    @Override
    public boolean isSingleColumn(EvalContext context) {
        return ref.getCols() == 1;
    }

    @Override
    public int getPrecedence(EvalContext context) {
        return 32;
    }

    @Override
    public boolean isSingleRow(EvalContext context) {
        return ref.getRows() == 1;
    }

    /**
     * Bit 1 is set when the low column is not anchored and bit 2 when the low row is not anchored,
     * but only when allowCell is true or isFullSheet holds; otherwise the result is 0. For
     * example, no anchors with allowCell true gives 3, and a row anchor alone gives 1.
     */
    @Override
    public int getRelativeFlags(EvalContext context, boolean allowCell) {
        if (ref.hasLowColAnchor()) {
            return ref.hasLowRowAnchor() ? 0 : (allowCell || ref.isFullSheet()) ? 2 : 0;
        }
        return ref.hasLowRowAnchor()
                ? (allowCell || ref.isFullSheet()) ? 1 : 0
                : (allowCell || ref.isFullSheet()) ? 3 : 0;
    }

    @Override
    public void markAbsolute() {
        kind = 96;
    }

    /**
     * The parameter named kind shadows the field, so the field is not tested here. Volatile
     * references give 2 and references without an area give 1. An area that resolves to null gives
     * 2. Otherwise the result is 0 when the parameter is 96 or isFullSheet holds, and 1 in all
     * other cases.
     */
    @Override
    public int getArgType(EvalContext context, int kind) {
        return ref.isVolatileRef() ? 2 : ref.getArea() == null ? 1 :
                ref.resolve(context) == null ? 2 : (kind == 96 || ref.isFullSheet()) ? 0 : 1;
    }

    /**
     * Shifts the reference by the offset between the context position and the origin, and reports
     * whether cached results were invalidated. When move is false, a reference that did not change
     * can still invalidate the single value, because evaluateCellValue reads a position-dependent
     * cell for multi-row or multi-column references.
     */
    @Override
    public boolean adjustRef(EvalContext context, int originRow, int originCol, boolean move) {
        StoredReference rev2;
        // Calls shiftCols when only the column differs, shiftRows when only the row differs, and
        // shift for both; when neither differs, nothing is shifted. For example, with the context
        // at row 5, column 3 and the origin at row 5, column 1, this calls shiftCols(2). rev1
        // stays null when the shift returns the same object by identity.
        StoredReference rev1 = context.row == originRow ? context.column == originCol || ref == (rev2 = ref.shiftCols(context.column - originCol)) ? null :
               (ref = rev2) :
               context.column == originCol ?
                       ref == (rev2 = ref.shiftRows(context.row - originRow)) ? null : (ref = rev2) :
                       ref == (rev2 = ref.shift(context.row - originRow,
                               context.column - originCol)) ? null : (ref = rev2);
        // The reference changed, so the cached single value is dropped and any cached cursor is
        // rebound to the new context.
        if (rev1 != null) {
            if (cache != null) {
                cache.layerState = null;
                if (cache.clipState != null) {
                    cache.clipState.bind(context);
                }
            }
            return true;
        }
        // When move is true, an unchanged reference needs no further invalidation.
        if (move) return false;
        // evaluateCellValue picks the cell at ctx.row or ctx.column inside a multi-row or
        // multi-column range, so a value cached at one position is wrong at another. Only
        // layerState is cleared here; clipState is kept.
        if ((context.row != originRow && ref.getRows() > 1) ||
            (context.column != originCol && ref.getCols() > 1)) {
            if (cache != null) {
                cache.layerState = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when the resolved area points at sheets that cannot be read, and false for a
     * null area. For the book equal to settings.currentSheet, only the larger of the two sheet
     * indexes is checked against the sheet count. Indexes are masked with 0xFFFF so they are read
     * as unsigned 16-bit values.
     */
    public boolean hasCircularRef(ExternSheetRef ref2, EvalContext context) {
        if (ref2 == null) return false;
        EvalScope wkBookData;
        if ((ref2.bookIndex & 0xFFFF) == (wkBookData = context.settings).currentSheet) {
            return (Math.max(ref2.firstSheet, ref2.lastSheet) & 0xFFFF) >= wkBookData.book.sheetCount();
        } else {
            // In mode 6, every reference to another book is reported, without looking the book up.
            if (context.mode == 6) {
                return true;
            }
            SupportingBook wkBook1 = wkBookData.book.supportingBooks.getEntry(ref2.bookIndex & 0xFFFF);
            // Math.max checks whichever end of the sheet pair is larger, so a pair stored in
            // reverse order is still bounded by the name list.
            if (wkBook1.sheetNames == null || (Math.max(ref2.firstSheet, ref2.lastSheet) & 0xFFFF) >= wkBook1.sheetNames.length) return true;
            int sheetIdx = ref2.firstSheet & 0xFFFF;
            Workbook2 book = wkBook1.externalBook;
            // With the other book loaded, a sheet counts as readable only when it is found by name
            // with status 1. Without it, the sheet must have row cell data.
            if (book != null) {
                WorkbookSheet refTag = book.findSheetByName(wkBook1.sheetNames[sheetIdx]);
                if (refTag == null || refTag.status != 1) return true;
            } else if (wkBook1.getRowCells(sheetIdx) == null) return true;
            // The first sheet was checked above, so this loop checks each remaining sheet from the
            // last one down to first + 1.
            if ((ref2.lastSheet & 0xFFFF) > sheetIdx) {
                for (int i = ref2.lastSheet & 0xFFFF; i > sheetIdx; i--) {
                    Workbook2 book1 = wkBook1.externalBook;
                    if (book1 != null) {
                        WorkbookSheet wkRId = book1.findSheetByName(wkBook1.sheetNames[i]);
                        if (wkRId == null || wkRId.status != 1) return true;
                    } else if (wkBook1.getRowCells(i) == null) return true;
                }
            }
        }
        return false;
    }

    @Override
    public StringValue toText(EvalContext context) {
        Value
                value = evaluateValue(context);
        return value == null ? new StringValue("") : value.toText(context);
    }

    @Override
    public BooleanValue2 toBoolean(EvalContext aVar) {
        Value value = evaluateValue(aVar);
        return value == null ? BooleanValue2.FALSE : value.toBoolean(aVar);
    }

    /**
     * A null value becomes 0.0 only when CanvasUtil.defaultsToZero(precision) agrees, and null
     * otherwise, so callers must handle a null result.
     */
    @Override
    public IntNode toNumber(EvalContext context, int precision) {
        Value
                value = this.evaluateValue(context);
        return value == null ? CanvasUtil.defaultsToZero(precision) ? new IntNode(0.0d) : null : value.toNumber(context, precision);
    }

    /**
     * Without a renderer, the reference writes its own plain text.
     */
    @Override
    public void appendTo(StringBuilder builder, FormulaTextRenderer context) {
        if (context == null) {
            this.ref.appendText(builder);
        } else {
            this.ref.appendTo(builder, context);
        }
    }

    /** The values of the referenced cells, as plain objects. */
    @Override
    public Object toSnapshot(EvalContext context) {
        return CanvasUtil.toValue(openCursor(context, false)).toObjectArray(context);
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public void ensureCache(boolean isStable) {
        if (cache == null) {
            cache = new RenderStateTracker();
        }
    }

    @Override
    public RenderStateTracker getCache() {
        return cache;
    }

    @Override
    public void setCache(RenderStateTracker cache) {
        this.cache = cache;
    }

    /**
     * The tracker is reset rather than dropped, so later calls reuse the same object. The argument
     * is not read.
     */
    @Override
    public void clearCache(boolean ref) {
        if (cache != null) {
            cache.reset();
        }
    }

    /**
     * Reads a single cell at an explicit row and column, with no pinning to the reference. A null
     * area reads from context.context. A book other than settings.currentSheet whose linkType is
     * not 1 goes to evaluateExternal. Otherwise the first sheet of the area must be within the
     * sheet count, or EvalError.REF is returned. The update flag only controls dependency
     * recording.
     */
    public final Value evaluateRef(EvalContext context, ExternSheetRef ref, int row, int col, boolean flag, boolean update) {
        if (ref == null) {
            if (update) {
                if (context.settings.trackRefs && context.mode == 1) {
                    context.settings.recordRef(context, context.row, row, col);
                }
            }
            return CanvasUtil.evaluateCell(context.context, row, col, flag, context);
        } else if ((ref.bookIndex & 0xFFFF) != context.settings.currentSheet && context.settings.book.supportingBooks.getEntry(ref.bookIndex & 0xFFFF).linkType != 1)
            return CanvasUtil.evaluateExternal(context, ref.bookIndex & 0xFFFF, ref.firstSheet & 0xFFFF, row, col);
        else {
            int sheetNo = ref.firstSheet & 0xFFFF;
            if (sheetNo >= context.settings.book.sheetCount()) return EvalError.REF;
            if (update) {
                if (context.settings.trackRefs && context.mode == 1) {
                    context.settings.recordRef(context, ref.firstSheet & 0xFFFF, row, col);
                }
            }
            return CanvasUtil.evaluateCell(context.settings.book.getSheetAt(ref.firstSheet & 0xFFFF).sheet, row, col, flag, context);
        }
    }

    /**
     * Gives the value the reference has when read from row and col. The order of steps is pinning,
     * then dependency recording, then the result cache, then the cell lookup, then formula
     * handling. The null-area half and the area half follow the same steps; the area half first
     * routes foreign books and checks the sheet index.
     */
    public final Value evaluateCellValue(EvalContext ctx, ExternSheetRef area, int row, int col, boolean recalc, boolean update) {
        // pin the row and column to the reference where it is fixed in that direction
        if (!ref.isSingleRow()) {
            if (!ref.coversRow(row)) {
                return EvalError.VALUE;
            }
            if (!ref.isSingleColumn()) {
                if (!ref.coversCol(col)) {
                    return EvalError.VALUE;
                }
            } else {
                // The low 14 bits of colBits hold the first column. For example, a single-column
                // range over rows 10 to 20, read at row 15 and column 7, keeps row 15 and moves
                // col to that column. Read at row 25 instead, it gives EvalError.VALUE.
                col = ref.colBits & 0x3fff;
            }
        } else if (!ref.isSingleColumn()) {
            if (!ref.coversCol(col)) {
                return EvalError.VALUE;
            }
            row = ref.firstRow;
        } else {
            row = ref.firstRow;
            col = ref.colBits & 0x3fff;
        }
        // A null area means the cell is on the sheet of the evaluation context.
        if (area == null) {
            if (update) {
                if (ctx.settings.trackRefs && ctx.mode == 1) {
                    ctx.settings.recordRef(ctx, ctx.row, row, col);
                }
            }
            // A hit is evicted as it is returned, so each stored result serves exactly one read
            // and the next read falls through to the cell lookup.
            if (ctx.settings.useCache) {
                long key = CellKeys.pack(ctx.context.context.index, row, col);
                Object cached = ctx.settings.resultCache.get(key);
                if (cached != null) {
                    ctx.settings.evictResult(key);
                    return (Value) cached;
                }
            }
            Cell entry = ctx.context.cellAccess.cells.lookup(row, new Cell(col), 4);
            if (entry == null) {
                return EmptyValue.INSTANCE;
            }
            // Type-5 entries hold a FormulaCellValue, and their result depends on calculation
            // settings rather than the stored raw value.
            if (entry.type == 5) {
                FormulaCellValue formula = (FormulaCellValue) entry.value;
                CalcOptions options = ctx.settings.options;
                if (options.iterative) {
                    int sheetIndex = ctx.sheet.index;
                    // With recalc false, a formula that isPending reports gets a DeferredValue
                    // instead of being calculated. With recalc true, it is recalculated in a child
                    // context. Either way, the current getResult() is returned.
                    if (!recalc) {
                        if (formula.isPending(ctx, sheetIndex)) {
                            return new DeferredValue(sheetIndex, formula);
                        }
                    } else if (formula.needsEvaluation(ctx, sheetIndex)) {
                        formula.recalculate(new EvalContext(ctx));
                    }
                    return formula.getResult();
                }
                // Without iterative calculation, a formula with resultType 0 reads as zero, with
                // an optional warning.
                if (formula.resultType == 0) {
                    if (options.warnings.nullFormula) {
                        ctx.logWarning("Null value of cell formula was used without recursive calculation, take it as 0: ");
                        Diagnostics.report();
                    }
                    return IntNode.ZERO;
                }
            }
            return CanvasUtil.fromRaw(entry.type, entry.value);
        }
        int bookNo = area.bookIndex & 0xFFFF;
        EvalScope settings = ctx.settings;
        // Books other than settings.currentSheet go to evaluateExternal unless their linkType is
        // 1. Only local sheets get the REF bound check and dependency recording below.
        if (bookNo != settings.currentSheet && settings.book.supportingBooks.getEntry(bookNo).linkType != 1) {
            return CanvasUtil.evaluateExternal(ctx, area.bookIndex & 0xFFFF, area.firstSheet & 0xFFFF, row, col);
        }
        if ((area.firstSheet & 0xFFFF) >= ctx.settings.book.sheetCount()) {
            return EvalError.REF;
        }
        if (update) {
            if (ctx.settings.trackRefs && ctx.mode == 1) {
                ctx.settings.recordRef(ctx, area.firstSheet & 0xFFFF, row, col);
            }
        }
        Worksheet sheet = ctx.settings.book.getSheetAt(area.firstSheet & 0xFFFF).sheet;
        if (ctx.settings.useCache) {
            long key = CellKeys.pack(sheet.context.index, row, col);
            Object cached = ctx.settings.resultCache.get(key);
            if (cached != null) {
                ctx.settings.evictResult(key);
                return (Value) cached;
            }
        }
        Cell entry = sheet.cellAccess.cells.lookup(row, new Cell(col), 4);
        if (entry == null) {
            return EmptyValue.INSTANCE;
        }
        if (entry.type == 5) {
            FormulaCellValue formula = (FormulaCellValue) entry.value;
            CalcOptions options = ctx.settings.options;
            if (options.iterative) {
                int sheetIndex = sheet.context.index;
                if (!recalc) {
                    if (formula.isPending(ctx, sheetIndex)) {
                        return new DeferredValue(sheetIndex, formula);
                    }
                } else if (formula.needsEvaluation(ctx, sheetIndex)) {
                    // The child context is switched to the sheet that holds the formula, so the
                    // recalculation resolves against that sheet and not the caller's.
                    EvalContext sub = new EvalContext(ctx);
                    if (sub.sheet != sheet.context) {
                        sub.setSheet(sheet.context);
                    }
                    formula.recalculate(sub);
                }
                return formula.getResult();
            }
            if (formula.resultType == 0) {
                if (options.warnings.nullFormula) {
                    ctx.logWarning("Null value of cell formula was used without recursive calculation, take it as 0: ");
                    Diagnostics.report();
                }
                return IntNode.ZERO;
            }
        }
        return CanvasUtil.fromRaw(entry.type, entry.value);
    }

    @Override
    public Value splitTop(int[] num, EvalContext ctx) {
        // split the top N elements of a vertical range
        if (ref.getRows() == 1) {
            num[0] = 1;
            return this;
        }
        // num[0] carries the row offset in and the total row count out. For example, with rows 4
        // to 9 and num[0] = 2, start is 6 and num[0] becomes 6, and the result is the single row 6
        // across every column. With num[0] = 6, start is 10, which is past row 9, so NA is
        // returned.
        int n = num[0];
        int start = n + ref.firstRow;
        num[0] = ref.getRows();
        if (start > ref.getMaxRow()) {
            return EvalError.NA;
        }
        StoredReference br = ref.withBounds(start, ref.colBits & 0x3fff, start, ref.getMaxCol());
        return new FormulaCellNode(kind, br);
    }

    /**
     * Returns the node itself rather than a cell value, so the value is read later through
     * evaluateValue or evaluateRange. It returns REF when hasCircularRef rejects the resolved
     * area.
     */
    @Override
    public Value evaluate(EvalContext ctx) {
        ExternSheetRef area = ref.resolve(ctx);
        if (hasCircularRef(area, ctx)) {
            return EvalError.REF;
        }
        return this;
    }

    @Override
    public Value evaluateValue(EvalContext ctx) {
        Value eval;
        if (cache == null) {
            cache = new RenderStateTracker();
        } else if (cache.layerState != null) {
            if (ctx.settings.trackRefs && ctx.mode == 1) {
                ExternSheetRef ref2 = ref.resolve(ctx);
                if (ref2 == null) {
                    ctx.settings.recordRef(ctx, ctx.row, ref.firstRow, ref.colBits & 0x3fff);
                } else if ((ref2.bookIndex & 0xFFFF) == ctx.settings.currentSheet) {
                    ctx.settings.recordRef(ctx, ref2.firstSheet & 0xFFFF, ref.firstRow, ref.colBits & 0x3fff);
                }
            }
            return cache.layerState.evaluateValue(ctx);
        }
        ExternSheetRef area = ref.resolve(ctx);
        // A 3-D area spanning several sheets has no single value. References whose kind is not 96,
        // evaluated outside mode 6, are pinned to the context position. Otherwise the top-left
        // cell is read with flag false.
        if (area != null && area.firstSheet != area.lastSheet)
            eval = EvalError.REF;
        else if (kind != 96 && ctx.mode != 6)
            eval = evaluateCellValue(ctx, area, ctx.row, ctx.column, true, true);
        else
            eval = evaluateRef(ctx, area, ref.firstRow, ref.colBits & 0x3fff, false, true);
        // The value is cached only when settings.inProgress is false and settings.useCache is
        // false. While either holds, every call evaluates again.
        if (!ctx.settings.inProgress && !ctx.settings.useCache) {
            cache.layerState = eval;
        }
        return eval;
    }

    @Override
    public Value splitLeft(int[] num, EvalContext ctx) {
        // split the leftmost N elements of a horizontal range
        if (ref.getCols() == 1) {
            num[0] = 1;
            return this;
        }
        // With columns 2 to 5 and num[0] = 1, start is 3 and num[0] becomes 4, and the result is
        // column 3 across every row. With num[0] = 4, start is 6, which is past column 5, so NA is
        // returned.
        int n = num[0];
        int start = n + (ref.colBits & 0x3fff);
        num[0] = ref.getCols();
        if (start > ref.getMaxCol()) {
            return EvalError.NA;
        }
        StoredReference br = ref.withBounds(ref.firstRow, start, ref.getMaxRow(), start);
        return new FormulaCellNode(kind, br);
    }

    /**
     * allowArray true answers true without evaluating. Otherwise the value is computed with update
     * false, so no dependency is recorded. The recalc argument is false, so a pending formula
     * yields a DeferredValue.
     */
    @Override
    public boolean isDirtyCheck(EvalContext ctx, boolean allowArray) {
        if (allowArray) {
            return true;
        }
        Value eval;
        if (cache == null) {
            cache = new RenderStateTracker();
        } else if (cache.layerState != null) {
            return cache.layerState.isDirtyCheck(ctx, allowArray);
        }
        ExternSheetRef area = ref.resolve(ctx);
        if (area != null && area.firstSheet != area.lastSheet)
            eval = EvalError.REF;
        else if (kind == 96)
            eval = evaluateRef(ctx, area, ref.firstRow, ref.colBits & 0x3fff, true, false);
        else
            eval = evaluateCellValue(ctx, area, ctx.row, ctx.column, false, false);
        // Unlike evaluateValue, this stores the value whatever inProgress or useCache hold, so a
        // following evaluateValue returns it.
        cache.layerState = eval;
        return eval.isDirtyCheck(ctx, allowArray);
    }

    @Override
    public Value sliceRange(int[] num, EvalContext ctx, boolean wantRange) {
        // split a range from its top-left corner, using num[] to carry the shape
        if (ref.isFullSheet()) {
            num[0] = 1;
            num[1] = 1;
            return this;
        }
        // num[0] and num[1] carry the row and column offsets in and the row and column counts out.
        // For example, with rows 3 to 7, columns 2 to 4 and num = {1, 2}, startRow is 4, num
        // becomes {5, 3} and startCol is 4, so the cell at row 4, column 4 is sliced or read.
        int startRow = ref.firstRow;
        if (ref.isSingleRow()) {
            num[0] = 1;
        } else {
            startRow += num[0];
            num[0] = ref.getRows();
            if (startRow > ref.getMaxRow()) {
                // The column count is filled in before returning, so the caller gets the full
                // shape even when the row offset runs past the range. A column overrun returns
                // after num[0] is already set.
                num[1] = ref.getCols();
                return EvalError.NA;
            }
        }
        int startCol = ref.colBits & 0x3fff;
        if (ref.isSingleColumn()) {
            num[1] = 1;
        } else {
            startCol += num[1];
            num[1] = ref.getCols();
            if (startCol > ref.getMaxCol()) {
                return EvalError.NA;
            }
        }
        // wantRange true gives a new reference node. False reads the single cell at the slice
        // position, and the dependency is recorded against the reference's top-left cell.
        if (wantRange) {
            StoredReference br = ref.sliceAt(startRow, startCol);
            return new FormulaCellNode(kind, br);
        } else {
            if (ctx.settings.trackRefs && ctx.mode == 1) {
                ExternSheetRef ref2 = ref.getArea();
                if (ref2 == null) {
                    ctx.settings.recordRef(ctx, ctx.row, ref.firstRow, ref.colBits & 0x3fff);
                } else if ((ref2.bookIndex & 0xFFFF) == ctx.settings.currentSheet) {
                    ctx.settings.recordRef(ctx, ref2.firstSheet & 0xFFFF, ref.firstRow, ref.colBits & 0x3fff);
                }
            }
            return evaluateRef(ctx, ref.resolve(ctx), startRow, startCol, true, true);
        }
    }

    /**
     * Returns a cursor over the referenced cells, or over the reference itself when wantRef is
     * true. Dependencies are registered before a cached clipState cursor is returned, whether it
     * is reopened or, when released, disabled. Then sheets that hasCircularRef rejects are
     * handled, then whole-sheet references, then a per-sheet cursor built through getItemCursor.
     */
    @Override
    public PlaybackCursor evaluateRange(EvalContext ctx, boolean wantRef) {
        /**
         * evaluate the cell reference as an iterable range of cell values
         */
        PlaybackCursor result;
        if (!wantRef && cache != null && cache.clipState != null) {
            PlaybackCursor c = cache.clipState.open(ctx);
            if (c != null) {
                /**
                 * we have a cached value, but dependencies must still be registered as normal
                 */
                if (!c.isStatic() && ctx.settings.trackRefs && ctx.mode == 1) {
                    ExternSheetRef ref2 = ref.resolve(ctx);
                    if (ref2 == null) {
                        ctx.dependencies.addRangeDependency(((FormulaCellValue) ctx.target).id, ctx.currentSheet, ref.firstRow,
                                ref.colBits & 0x3fff, ref.getMaxRow(), ref.getMaxCol());
                    } else if ((ref2.bookIndex & 0xFFFF) == ctx.settings.currentSheet) {
                        ctx.dependencies.addRangeDependency(((FormulaCellValue) ctx.target).id,
                                ref2.firstSheet & 0xFFFF, ref.firstRow, ref.colBits & 0x3fff, ref.getMaxRow(), ref.getMaxCol());
                    }
                }
                // A released cursor is disabled instead of reopened. In both cases it is bound to
                // the current context before being returned.
                if (c.isReleased()) {
                    c.setEnabled(false);
                }
                else {
                    c = c.reopen(ctx);
                }
                c.bind(ctx);
                return c;
            }
        }
        ExternSheetRef ref2 = ref.resolve(ctx);
        // REF is stored in both cache slots, so the next call without wantRef returns it through
        // clipState without resolving again.
        if (hasCircularRef(ref2, ctx)) {
            if (cache == null) {
                cache = new RenderStateTracker();
            }
            EvalError failValue = EvalError.REF;
            cache.layerState = failValue;
            SingleLeafCursor c = new SingleLeafCursor(failValue);
            cache.clipState = c;
            return c;
        }
        if (wantRef) {
            // The resolved area is compared to getArea by identity; the reference is relocated
            // only when they differ.
            StoredReference br = (ref2 == ref.getArea()) ? ref : ref.relocateTo(ref2);
            return new SheetRangeCursor(br);
        } else if (ref.isFullSheet()) {
            // whole-sheet reference: evaluated as a single cell value
            if (ctx.settings.trackRefs && ctx.mode == 1) {
                if (ref2 == null) {
                    ctx.settings.recordRef(ctx, ctx.row, ref.firstRow, ref.colBits & 0x3fff);
                } else if ((ref2.bookIndex & 0xFFFF) == ctx.settings.currentSheet) {
                    ctx.settings.recordRef(ctx, ref2.firstSheet & 0xFFFF, ref.firstRow, ref.colBits & 0x3fff);
                }
            }
            // An anchored low column clears flag bit 1 and an anchored low row clears bit 2,
            // matching getRelativeFlags and getItemCursor.
            if (ctx.trackDeps && ctx.flags != 0) {
                if (ref.hasLowColAnchor()) {
                    ctx.flags &= ~1;
                }
                if (ref.hasLowRowAnchor()) {
                    ctx.flags &= ~2;
                }
            }
            // A cached single value makes this call delegate to it. Otherwise the value is read
            // from another book through evaluateExternal, from a local sheet named by the area, or
            // from the context sheet when the area is null or is ctx.current by identity.
            if (cache == null || cache.layerState == null) {
                int sheetNo;
                Value val;
                if ((ref2 != null) && ref2 != ctx.current) {
                    if (((sheetNo = ref2.bookIndex) & 0xFFFF) != ctx.settings.currentSheet) {
                        val = CanvasUtil.evaluateExternal(ctx, sheetNo & 0xFFFF, ref2.firstSheet & 0xFFFF, ref.firstRow, ref.colBits & 0x3fff);
                    } else {
                        Worksheet sheet = ctx.settings.book.getSheetAt(ref2.firstSheet & 0xFFFF).sheet;
                        val = CanvasUtil.evaluateCell(sheet, ref.firstRow, ref.colBits & 0x3fff, true, ctx);
                    }
                } else {
                    Worksheet sheet = ctx.sheet.sheet;
                    val = CanvasUtil.evaluateCell(sheet, ref.firstRow, ref.colBits & 0x3fff, true, ctx);
                }
                if (cache == null) {
                    cache = new RenderStateTracker();
                }
                cache.layerState = val;
                return new SingleLeafCursor(val, 8);
            } else {
                return cache.layerState.evaluateRange(ctx, wantRef);
            }
        } else {
            // The whole rectangle from the first row and column to the last is registered once, on
            // the area's first sheet or, for a null area, on ctx.currentSheet.
            if (ctx.settings.trackRefs && ctx.mode == 1 &&
                    (ref2 == null || (ref2.bookIndex & 0xFFFF) == ctx.settings.currentSheet)) {
                (ctx.dependencies).addRangeDependency(((FormulaCellValue) ctx.target).id,
                        (ref2 == null) ? ctx.currentSheet : ref2.firstSheet & 0xFFFF, ref.firstRow, ref.colBits & 0x3fff, ref.getMaxRow(), ref.getMaxCol());
            }
            // getItemCursor clears bits of ctx.flags, so the flags are saved here and restored
            // after the cursors are built.
            int contextFlags = ctx.flags;
            if (ctx.trackDeps) {
                ctx.enterCalc();
            }
            // A reference that resolves to no area falls back to the context's current area, so
            // ref2 is non-null below.
            if (ref2 == null) {
                ref2 = ctx.current;
            }
            int r1 = ref2.firstSheet;
            int r2 = ref2.lastSheet;
            if (r1 == r2) {
                result = getItemCursor(ctx, ref2.bookIndex & 0xFFFF, r1 & 0xFFFF);
            } else {
                /**
                 * one cursor per sheet of a multi-sheet reference
                 */
                PlaybackCursor[] left = new PlaybackCursor[(r2 & 0xFFFF) - (r1 & 0xFFFF) + 1];
                // Sheets 2 to 4, for example, give three cursors, at indexes first + 0, 1 and 2,
                // all with the same row and column counts.
                for (int i = 0; i < left.length; i++) {
                    left[i] = getItemCursor(ctx, ref2.bookIndex & 0xFFFF, (ref2.firstSheet & 0xFFFF) + i);
                }
                result = new CellArrayCursor(left, ref.getRows(), ref.getCols());
            }
            // resolveState and the flag restore run only when trackDeps is set, which is the same
            // condition as enterCalc above.
            if (ctx.trackDeps) {
                if (cache != null) {
                    cache.resolveState(result, ctx);
                }
                ctx.restoreFlags(contextFlags);
            }
            return result;
        }
    }

    /**
     * Resolves the reference inside the given supporting book's own settings. It keeps the result
     * only when the area points at that book's windowPosition or at a link of type 1. The new node
     * spans the same sheets relocated to bookIndex; any other outcome is REF.
     */
    @Override
    public Value rebindToBook(EvalContext ctx, int bookIndex) {
        Workbook book = ctx.settings.book.supportingBooks.items.get(bookIndex).externalBook.workbookSettings;
        ExternSheetRef area = ref.resolveIn(book);
        if (area != null) {
            int bookNo = area.bookIndex;
            if ((bookNo & 0xFFFF) == book.sheetList.windowPosition || book.sheetList.supportingBooks.getEntry(bookNo & 0xFFFF).linkType == 1) {
                return new FormulaCellNode(kind, ref.relocateTo(ctx.toAreaRef(bookIndex, area.firstSheet & 0xFFFF, area.lastSheet & 0xFFFF)));
            }
        }
        return EvalError.REF;
    }

    /**
     * Builds the block to read, starting from the reference's range. When trackDeps is set,
     * unanchored ends are widened by the distance between the context position and context.origin,
     * and the matching flag bits are cleared. The block is then handed to buildCursor.
     */
    public final PlaybackCursor getItemCursor(EvalContext context, int sheetNum, int blockNum) {
        CellBlock pos = ref.getRange();
        // For a single-row reference, the column ends move. For example, with context.column 5,
        // origin columns 5 to 9 and no anchors, columns 2 to 3 become 2 to 7, covering every
        // column of the origin.
        if (ref.getRows() == 1) {
            if (context.trackDeps) {
                if (ref.hasLowColAnchor()) {
                    context.flags &= ~1;
                }
                if (ref.hasLowRowAnchor()) {
                    if (!ref.hasHighRowAnchor()) {
                        context.flags &= ~2;
                        pos.lastCol += context.origin.lastCol - context.column;
                    }
                } else {
                    pos.firstCol += context.origin.firstCol - context.column;
                    if (ref.hasHighRowAnchor()) {
                        context.flags &= ~2;
                    } else {
                        pos.lastCol += context.origin.lastCol - context.column;
                    }
                }
            }
            return buildCursor(context, sheetNum, blockNum, pos);
        }
        // For a single-column reference, the row ends move in the same way. For example, with
        // context.row 10, origin rows 10 to 12 and no anchors, rows 1 to 4 become 1 to 6.
        if (ref.getCols() == 1) {
            if (context.trackDeps) {
                if (ref.hasLowRowAnchor()) {
                    context.flags &= ~2;
                }
                if (ref.hasLowColAnchor()) {
                    if (!ref.hasHighColAnchor()) {
                        context.flags &= ~1;
                        pos.lastRow = ref.getMaxRow() + context.origin.lastRow - context.row;
                    }
                } else {
                    pos.firstRow = ref.firstRow + context.origin.firstRow - context.row;
                    if (ref.hasHighColAnchor()) {
                        context.flags &= ~1;
                    } else {
                        pos.lastRow = ref.getMaxRow() + context.origin.lastRow - context.row;
                    }
                }
            }
            return buildCursor(context, sheetNum, blockNum, pos);
        }
        // A two-dimensional range applies the row adjustment under the column anchors and the
        // column adjustment under the row anchors, each as in the one-dimensional cases above.
        if (context.trackDeps) {
            if (ref.hasLowColAnchor()) {
                if (!ref.hasHighColAnchor()) {
                    context.flags &= ~1;
                    pos.lastRow = ref.getMaxRow() + context.origin.lastRow - context.row;
                }
            } else {
                pos.firstRow = ref.firstRow + context.origin.firstRow - context.row;
                if (ref.hasHighColAnchor()) {
                    context.flags &= ~1;
                } else {
                    pos.lastRow = ref.getMaxRow() + context.origin.lastRow - context.row;
                }
            }
            if (ref.hasLowRowAnchor()) {
                if (!ref.hasHighRowAnchor()) {
                    context.flags &= ~2;
                    pos.lastCol += context.origin.lastCol - context.column;
                }
            } else {
                pos.firstCol += context.origin.firstCol - context.column;
                if (ref.hasHighRowAnchor()) {
                    context.flags &= ~2;
                } else {
                    pos.lastCol += context.origin.lastCol - context.column;
                }
            }
        }
        return buildCursor(context, sheetNum, blockNum, pos);
    }

    @Override
    public boolean isVolatile() {
        return false;
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * The copy gets a fresh reference from ref.copy() and starts with a null cache.
     */
    @Override
    public Value copy() {
        return new FormulaCellNode(kind, ref.copy());
    }

    @Override
    public boolean isArrayResult(EvalContext ctx) {
        return ref.isFullSheet();
    }

    @Override
    public int getSize() {
        return 8;
    }

    /**
     * Returns a cursor over the block, preferring a block already in settings.formulaCache over a
     * fresh read. When settings.useCache is set, the search and the registration are both skipped.
     * Otherwise a matching block is reused and moved to the newest end of the ring, or the new
     * cursor is wrapped in a TileBlockDecoder and added. A ring that holds no matching block leads
     * to the new cursor.
     */
    public final PlaybackCursor buildCursor(EvalContext context, int sheetNum, int blockNum, CellBlock pos) {
        EvalContext target = context;
        // partial is true when dependency tracking left flag bits set, and it changes both how
        // relation 3 is treated and whether the raw cursor may be returned.
        boolean partial = context.trackDeps && context.flags != 0;
        EvalScope settings = context.settings;
        // The ring buffer is created on first use, with settings.options.cacheSize slots.
        if (settings.cacheEnabled && settings.formulaCache == null) {
            settings.formulaCache = new BlockTracker(settings.options.cacheSize);
        }
        BlockTracker hotspots = settings.formulaCache;
        CellBlock bounds = pos;
        AbstractCursor c = null;
        if (!context.settings.useCache) {
            int tail = hotspots.tail;
            int head = hotspots.head;
            // Live entries sit from head to tail, wrapping at the array end. When tail is greater
            // than head the count is tail - head; otherwise it is length - (head - tail). For
            // example, length 8, head 6 and tail 2 give 4. Equal head and tail count as the full
            // array, and null slots are skipped below.
            if ((tail > head ? tail - head : hotspots.items.length - (head - tail)) > 0) {
                BlockTracker.Iter it = hotspots.new Iter(hotspots);
                boolean stale = false;
                TileBlockDecoder covering = null;
                while (it.hasNext()) {
                    Object obj = it.next();
                    if (obj == null) {
                        continue;
                    }
                    TileBlockDecoder fragment = (TileBlockDecoder) obj;
                    // Only blocks for the same sheetNum and blockNum are compared with the
                    // requested bounds.
                    if (fragment.blockIndex == sheetNum && fragment.blockOffset == blockNum) {
                        int relation = fragment.bounds.relationTo(pos);
                        markStale:
                        {
                            // Relations 1 and 4 make a block a candidate. Relation 3 marks the
                            // ring stale only when partial is true. Every other relation is
                            // ignored.
                            if (relation != 1) {
                                if (relation == 3) {
                                    if (partial) {
                                        break markStale;
                                    }
                                    continue;
                                }
                                if (relation != 4) {
                                    continue;
                                }
                            }
                            // The first candidate is kept as covering. Later candidates are
                            // compared with it through their bounds and isReady.
                            if (covering == null) {
                                covering = fragment;
                                continue;
                            }
                            // A ready candidate with relation 4 to covering replaces it and marks
                            // the ring stale. Relation 3 marks the ring stale while covering is
                            // ready, and otherwise lets a ready candidate take over. Any other
                            // relation lets a ready candidate take over without marking the ring
                            // stale.
                            int relation2 = fragment.bounds.relationTo(covering.bounds);
                            if (relation2 == 4) {
                                if (!fragment.isReady()) {
                                    continue;
                                }
                                covering = fragment;
                            } else {
                                if (relation2 != 3) {
                                    if (!fragment.isReady()) {
                                        continue;
                                    }
                                    covering = fragment;
                                    continue;
                                }
                                if (!covering.isReady()) {
                                    if (!fragment.isReady()) {
                                        continue;
                                    }
                                    covering = fragment;
                                    continue;
                                }
                            }
                        }
                        // Reached only through the cases above that do not continue.
                        stale = true;
                    }
                }
                // On a stale ring, bounds becomes covering's bounds when there is one. covering
                // and every same-block entry it relates to as 4 are nulled, the ring is compacted,
                // and covering is appended as the newest entry.
                if (stale) {
                    int tail2 = hotspots.tail;
                    int head2 = hotspots.head;
                    int size = tail2 > head2 ? tail2 - head2 : hotspots.items.length - (head2 - tail2);
                    if (covering != null) {
                        bounds = covering.bounds;
                    }
                    // drop the chosen block and the blocks it makes redundant
                    for (int k = size - 1; k > -1; k--) {
                        // Slots are addressed as (head + k) modulo the array length, walking from
                        // the newest live entry back to head.
                        Object[] items = hotspots.items;
                        int slot = hotspots.head + k;
                        Object obj = items[slot % items.length];
                        if (obj == covering) {
                            items[slot % items.length] = null;
                        } else if (obj != null) {
                            TileBlockDecoder fragment = (TileBlockDecoder) obj;
                            if (fragment.blockIndex == sheetNum && fragment.blockOffset == blockNum && bounds.relationTo(fragment.bounds) == 4) {
                                Object[] items2 = hotspots.items;
                                items2[(hotspots.head + k) % items2.length] = null;
                            }
                        }
                    }
                    // compact the ring buffer
                    int tail3 = hotspots.tail;
                    // Without wraparound, live entries slide down toward head, and tail becomes
                    // the first free slot. When nothing survives, the ring is cleared.
                    int head3 = hotspots.head;
                    if (tail3 > head3) {
                        int write = head3;
                        for (int read = head3; read < hotspots.tail; read++) {
                            Object[] items = hotspots.items;
                            if (items[read] != null) {
                                if (write < read) {
                                    items[write] = items[read];
                                }
                                write++;
                            }
                        }
                        if (write != hotspots.head) {
                            hotspots.tail = write;
                        } else {
                            hotspots.clear();
                        }
                    } else {
                        // When the ring wraps, the segment from head to the array end is packed
                        // toward the end and head moves to the first kept entry. The segment
                        // before tail is packed toward index 0.
                        int read = hotspots.items.length - 1;
                        int write = read;
                        for (; read >= hotspots.head; read--) {
                            Object[] items = hotspots.items;
                            if (items[read] != null) {
                                if (write > read) {
                                    items[write] = items[read];
                                }
                                write--;
                            }
                        }
                        hotspots.head = write + 1;
                        int write2 = 0;
                        for (int read2 = 0; read2 < hotspots.tail; read2++) {
                            Object[] items = hotspots.items;
                            if (items[read2] != null) {
                                if (write2 < read2) {
                                    items[write2] = items[read2];
                                }
                                write2++;
                            }
                        }
                        hotspots.tail = write2;
                        int newHead = hotspots.head;
                        // A head that reached the array length wraps to 0. Equal head and tail
                        // after compaction means nothing is left, so the ring is cleared.
                        if (newHead != write2) {
                            if (newHead == hotspots.items.length) {
                                hotspots.head = 0;
                            }
                            if (hotspots.head == hotspots.tail) {
                                hotspots.clear();
                            }
                        }
                    }
                    // covering was nulled above, so adding it again places it exactly once, at the
                    // newest position.
                    if (covering != null) {
                        hotspots.add(covering);
                        return covering.decode(ref, context);
                    }
                }
                // With no stale entries, the chosen block is reused as is and only its position in
                // the ring changes.
                if (covering != null) {
                    // move the matching block to the most recent end of the ring buffer
                    Object last = null;
                    int tail4 = hotspots.tail;
                    // The newest entry sits just before tail, or in the last array slot when tail
                    // is 0. A block that is already newest is not moved.
                    if (tail4 > 0) {
                        last = hotspots.items[tail4 - 1];
                    } else {
                        Object[] items = hotspots.items;
                        if (hotspots.head < items.length) {
                            last = items[items.length - 1];
                        }
                    }
                    if (covering != last) {
                        int head4 = hotspots.head;
                        int tail5 = hotspots.tail;
                        // Equal head and tail means every slot is live. A block found at head just
                        // advances head and tail. A block after head has the entries from head up
                        // to it shifted up one, is put at head, and head and tail both advance
                        // past it. A block before head has the later entries shifted down, and it
                        // takes slot head - 1.
                        if (head4 == tail5) {
                            int k = 0;
                            while (true) {
                                Object[] items = hotspots.items;
                                if (k >= items.length) {
                                    break;
                                }
                                if (items[k] == covering) {
                                    int head5 = hotspots.head;
                                    if (k == head5) {
                                        if ((hotspots.head = head5 + 1) == items.length) {
                                            hotspots.head = 0;
                                        }
                                        hotspots.tail = hotspots.head;
                                        break;
                                    }
                                    if (k > head5) {
                                        System.arraycopy(items, head5, items, head5 + 1, k - head5);
                                        Object[] items2 = hotspots.items;
                                        int head6 = hotspots.head;
                                        items2[head6] = covering;
                                        hotspots.tail = hotspots.head = head6 + 1;
                                        break;
                                    }
                                    int before = head5 - 1;
                                    if (k < before) {
                                        System.arraycopy(items, k + 1, items, k, before - k);
                                        hotspots.items[hotspots.head - 1] = covering;
                                    }
                                    break;
                                }
                                k++;
                            }
                        } else if (head4 < tail5) {
                            // Without wraparound, the entries after the block shift down one and
                            // the block takes slot tail - 1.
                            int k = head4;
                            while (true) {
                                int tail6 = hotspots.tail;
                                if (k >= tail6) {
                                    break;
                                }
                                Object[] items = hotspots.items;
                                if (items[k] == covering) {
                                    System.arraycopy(items, k + 1, items, k, tail6 - 1 - k);
                                    hotspots.items[hotspots.tail - 1] = covering;
                                    break;
                                }
                                k++;
                            }
                        } else {
                            // The segment before tail is searched first, and handled as in the
                            // unwrapped case.
                            int k = 0;
                            wrapped:
                            while (true) {
                                int tail6 = hotspots.tail;
                                // Otherwise the segment from head to the array end is searched.
                                // The block is appended at tail, which is free because tail is
                                // below head. Entries from head up to its old slot shift up one
                                // and head advances, wrapping to 0. If the block is not found, the
                                // ring is left unchanged.
                                if (k >= tail6) {
                                    Object[] items = hotspots.items;
                                    int scan = hotspots.head;
                                    int newHead;
                                    if (items[scan] != covering) {
                                        Object[] items2;
                                        do {
                                            scan++;
                                            items2 = hotspots.items;
                                            if (scan >= items2.length) {
                                                break wrapped;
                                            }
                                        } while (items2[scan] != covering);
                                        int tail7 = hotspots.tail;
                                        items2[tail7] = covering;
                                        hotspots.tail = tail7 + 1;
                                        int head7 = hotspots.head;
                                        System.arraycopy(items2, head7, items2, head7 + 1, scan - head7);
                                        newHead = hotspots.head + 1;
                                    } else {
                                        items[tail6] = covering;
                                        hotspots.tail = tail6 + 1;
                                        if ((hotspots.head = scan + 1) != items.length) {
                                            break;
                                        }
                                        newHead = 0;
                                    }
                                    hotspots.head = newHead;
                                    break;
                                }
                                Object[] items = hotspots.items;
                                if (items[k] == covering) {
                                    System.arraycopy(items, k + 1, items, k, tail6 - 1 - k);
                                    hotspots.items[hotspots.tail - 1] = covering;
                                    break;
                                }
                                k++;
                            }
                        }
                    }
                    // The reused block is read through its decoder for this reference, instead of
                    // building a new cursor.
                    return covering.decode(ref, context);
                }
            }
        }
        // Single-column blocks use column cursors. Blocks with several rows and columns use range
        // cursors. Single-row blocks use a filter over the row.
        if (bounds.getColCount() == 1) {
            if (sheetNum == settings.currentSheet) {
                /**
                 * same workbook as current context, use live cursor
                 */
                c = new SpanCursor(context, settings.book.getSheetAt(blockNum), bounds.firstCol, bounds.firstRow, bounds.lastRow);
            } else {
                SupportingBook wkRId = settings.book.supportingBooks.items.get(sheetNum);
                String[] names = wkRId.sheetNames;
                // A supporting book without the sheet name, an unloaded sheet, or a sheet without
                // status 1 yields a DenseArrayType of EmptyValue. It has the block's shape, so
                // callers still see the expected number of cells.
                if (names == null || blockNum >= names.length) {
                    return new DenseArrayType(EmptyValue.INSTANCE, 8, bounds.getRowCount(), 1);
                }
                Workbook2 book = wkRId.externalBook;
                // When the other book is not loaded, its sheet's row cell data is read. When it is
                // loaded, the sheet is read live, in a new EvalContext for that sheet and the
                // book's view.
                if (book == null) {
                    RowCells rowCells = wkRId.getRowCells(blockNum);
                    if (rowCells == null) {
                        return new DenseArrayType(EmptyValue.INSTANCE, 8, bounds.getRowCount(), 1);
                    }
                    c = new RowCellsCursor(context, rowCells, bounds.firstCol, bounds.firstRow, bounds.lastRow);
                } else {
                    WorkbookSheet refTag = book.findSheetByName(names[blockNum]);
                    if (refTag == null || refTag.status != 1) {
                        return new DenseArrayType(EmptyValue.INSTANCE, 8, bounds.getRowCount(), 1);
                    }
                    c = new SpanCursor(new EvalContext(refTag, context.settings.getView(sheetNum)), refTag, bounds.firstCol, bounds.firstRow, bounds.lastRow);
                }
            }
        } else if (bounds.getRowCount() != 1) {
            // The current book reads its worksheet directly, while other books follow the same
            // three-way lookup as the single-column case.
            if (sheetNum == settings.currentSheet) {
                Worksheet targetworksheet = settings.book.getSheetAt(blockNum).sheet;
                c = new RowRangeCursor(context, targetworksheet, bounds.firstRow, bounds.firstCol, bounds.lastRow, bounds.lastCol);
            } else {
                SupportingBook wkRId = settings.book.supportingBooks.items.get(sheetNum);
                String[] names = wkRId.sheetNames;
                if (names == null || blockNum >= names.length) {
                    return new DenseArrayType(EmptyValue.INSTANCE, 8, bounds.getRowCount(), bounds.getColCount());
                }
                Workbook2 book = wkRId.externalBook;
                if (book != null) {
                    WorkbookSheet refTag = book.findSheetByName(names[blockNum]);
                    if (refTag == null || refTag.status != 1) {
                        return new DenseArrayType(EmptyValue.INSTANCE, 8, bounds.getRowCount(), bounds.getColCount());
                    }
                    c = new RowRangeCursor(new EvalContext(refTag, context.settings.getView(sheetNum)), refTag.sheet, bounds.firstRow, bounds.firstCol, bounds.lastRow, bounds.lastCol);
                } else {
                    RowCells rowCells = wkRId.getRowCells(blockNum);
                    if (rowCells == null) {
                        return new DenseArrayType(EmptyValue.INSTANCE, 8, bounds.getRowCount(), bounds.getColCount());
                    }
                    c = new SheetRowsCursor(context, rowCells, bounds.firstRow, bounds.firstCol, bounds.lastRow, bounds.lastCol);
                }
            }
        } else {
            // refTag stays null only for the row-cells path, which builds its cursor directly.
            // That path looks up ref.firstRow in the row cells, and a missing row gives an empty
            // single-row block.
            WorkbookSheet refTag;
            if (sheetNum == settings.currentSheet) {
                refTag = settings.book.getSheetAt(blockNum);
            } else {
                SupportingBook wkRId = settings.book.supportingBooks.items.get(sheetNum);
                String[] names = wkRId.sheetNames;
                if (names == null || blockNum >= names.length) {
                    return new DenseArrayType(EmptyValue.INSTANCE, 8, 1, bounds.getColCount());
                }
                Workbook2 book = wkRId.externalBook;
                if (book != null) {
                    refTag = book.findSheetByName(names[blockNum]);
                    if (refTag == null || refTag.status != 1) {
                        return new DenseArrayType(EmptyValue.INSTANCE, 8, 1, bounds.getColCount());
                    }
                    target = new EvalContext(refTag, context.settings.getView(sheetNum));
                } else {
                    RowCells rowCells = wkRId.getRowCells(blockNum);
                    int targetRow = rowCells != null ? rowCells.indexOfRow(ref.firstRow) : -1;
                    if (targetRow < 0) {
                        return new DenseArrayType(EmptyValue.INSTANCE, 8, 1, bounds.getColCount());
                    }
                    c = new ExternalRowSpanCursor(context, rowCells.getRow(targetRow), bounds.firstCol, bounds.lastCol, rowCells.columns);
                    refTag = null;
                }
            }
            if (refTag != null) {
                // A row with no filter source, or an empty one, gives an empty single-row block of
                // the block's width. target is the caller's context for the current book and a new
                // context for a loaded other book.
                FilterSource source = refTag.sheet.cellAccess.cells.getFilter(bounds.firstRow);
                if (source == null || source.size() < 1) {
                    return new DenseArrayType(EmptyValue.INSTANCE, 8, 1, bounds.getColCount());
                }
                c = new RowSpanCursor(target, refTag, source, bounds.firstCol, bounds.lastCol);
            }
        }
        // With the result cache on, the cursor is neither registered in the ring nor wrapped.
        if (context.settings.useCache) {
            return c;
        }
        // Each fresh cursor is registered as the newest block, so later calls on the same sheet
        // and block can find and reuse it.
        TileBlockDecoder decoder = new TileBlockDecoder(bounds, sheetNum, blockNum, c);
        hotspots.add(decoder);
        // The raw cursor is returned only when no flag bits are pending and the block equals the
        // reference's own range. A block that getItemCursor widened is enabled and read through
        // the decoder instead.
        if (!partial && ref.getRange().sameBounds(bounds)) {
            return c;
        }
        c.setEnabled(true);
        return decoder.decode(ref, context);
    }
}
