/*
 * Turns a bracketed reference token, made of an optional head, a bracket content `spec` and an
 * optional tail, into a resolved formula node. If the parser is not strict, it first tries to read
 * the token as an R1C1-style relative cell, row or column reference packed into a long by
 * `CanvasUtil`. Otherwise it builds a `TableRef`: it finds the table by name, or by the formula
 * cell's position, and then walks `spec` with the three `validate*` methods, which add row flags
 * and columns to that `TableRef`. For parser token kinds 8, 9 and 11 it resolves the bracket text
 * through `CanvasUtil.resolveStringRef`. `measure`, `write` and `toValue` all resolve first and
 * then delegate to the resolved node.
 */
package unnamed;

/**
 * Other code recognises this token by type code -3 and casts it to `ReferenceToken`, as
 * `resolveReference` and `validateTokens` do here.
 */
public class ReferenceToken implements FormulaToken {
    /**
     * The bracket content, filled in by `addChild`; `resolveReference` and `appendFormula`
     * dereference it, so it must be set before they run.
     */
    public FormulaToken spec;

    /**
     * True once `addChild` has stored a bracket content.
     */
    public boolean hasSpec() {
        return spec != null;
    }

    @Override
    public boolean isConstant() {
        return false;
    }

    @Override
    public byte getTypeCode() {
        return -3;
    }

    /**
     * Stores the child as the bracket content, replacing any earlier one, and always reports
     * success to the parser.
     */
    @Override
    public boolean addChild(FormulaToken spec, FormulaParser2 parser) {
        this.spec = spec;
        return true;
    }

    /**
     * Token written after the closing bracket; only a few relative-reference forms accept it, and
     * the table path rejects it.
     */
    public FormulaToken tail;
    /**
     * Token written before the opening bracket: a table name, a sheet-qualified expression, a
     * leading row or column letter, or a nested `ReferenceToken`.
     */
    public FormulaToken head;

    /**
     * Only the head is set here; `spec` arrives later through `addChild` and `tail` is assigned
     * directly by other code.
     */
    public ReferenceToken(FormulaToken head) {
        this.head = head;
    }

    /**
     * Debug form built from `toString` of each part; unlike `appendFormula`, it places the tail
     * inside the brackets.
     */
    @Override
    public void appendTo(StringBuilder out) {
        if (head != null) {
            head.appendTo(out);
        }
        out.append('[');
        out.append(spec);
        if (tail != null) {
            tail.appendTo(out);
        }
        out.append(']');
    }

    /**
     * Formats the token's formula text after "Unknown token: " and reports it through
     * `parser.error`; callers then return null or false to stop resolution.
     */
    public final void reportUnknownToken(FormulaToken token, char[] inputText, FormulaParser2 parser) {
        StringBuilder errMsg = new StringBuilder();
        errMsg.append("Unknown token: ");
        token.appendFormula(inputText, parser, errMsg);
        parser.error(errMsg);
    }

    /**
     * Resolves with no sheet context, so any qualifying sheet comes only from an expression in the
     * head.
     */
    @Override
    public FormulaToken resolve(char[] inputText, FormulaParser2 parser) {
        return resolveReference(null, inputText, parser);
    }

    /**
     * Encodes this token as a relative reference, or returns 13510798882111488L when it is not one.
     */
    public long computeRelativeRef(char[] rawInput, FormulaParser2 parser) {
        // Only a head followed by an empty bracket (`NullToken`), an integer (code 30) or a plain
        // name (code -1) can be relative; every other shape falls through to the sentinel at the
        // end.
        if (head != null && (spec == NullToken.INSTANCE || spec.getTypeCode() == 30
                || spec.getTypeCode() == -1)) {
            // A head of code -1 is a single name, such as R, C, RC or R12C; the case with a nested
            // `ReferenceToken` head is handled further down.
            if (head.getTypeCode() == -1) {
                CellRef head = (CellRef) this.head;
                // A quoted name is never read as a row or column letter.
                if (head.isQuoted(rawInput)) {
                    return 13510798882111488L;
                }
                // Multi-letter heads must start with the row letter, which is 'r' or 'z' depending
                // on `parser.r1c1`; `| 32` folds ASCII upper case to lower case.
                if (head.length() > 1) {
                    if (tail != null) {
                        return 13510798882111488L;
                    }
                    // The tail check above means multi-letter head forms take no trailing token.
                    if (((rawInput[head.start]) | 32) != (parser.r1c1 ? 'z' : 'r')) {
                        return 13510798882111488L;
                    }
                    // Exactly two letters, row letter then column letter (for example "RC[3]"):
                    // the bracket holds a row offset and the column is the current one.
                    if (head.length() == 2) {
                        if (((rawInput[head.start + 1]) | 32) != (parser.r1c1 ? 's' : 'c')) {
                            return 13510798882111488L;
                        }
                        IntValue rowVal;
                        // An empty bracket means offset zero, so the result is the current cell
                        // itself.
                        if (spec == NullToken.INSTANCE) {
                            return CanvasUtil.makeRef(parser.curCol, true, parser.curRow, true);
                        } else if (spec.getTypeCode() == 30) {
                            rowVal = (IntValue) spec;
                        } else {
                            // A bracket holding a name is converted to an integer by the
                            // `CellRef`; if that fails, the token is not a relative reference.
                            rowVal = ((CellRef) spec).toIntValue(rawInput);
                            if (rowVal == null) {
                                return 13510798882111488L;
                            }
                        }
                        int row = rowVal.value;
                        // Offsets are limited to ±maxRow, so a single wrap below brings any sum
                        // back into 0..maxRow.
                        if (row > parser.maxRow || row < -parser.maxRow) {
                            return 13510798882111488L;
                        }
                        // wrap around the sheet bounds
                        row += parser.curRow;
                        // Example with maxRow=99 and curRow=95: an offset of 10 gives 105, which
                        // wraps to 105-100=5; with curRow=2 and offset -5 the sum -3 becomes 97.
                        if (row < 0) {
                            row += parser.maxRow + 1;
                        } else if (row > parser.maxRow) {
                            row -= parser.maxRow + 1;
                        }
                        return CanvasUtil.makeRef(parser.curCol, true, row, true);
                    }
                    // Longer heads are the row letter, decimal digits, then the column letter; at
                    // most 7 characters with `shortRefs` set, otherwise 9, which allows 5 or 7
                    // digits.
                    if (head.length() > (parser.shortRefs ? 1 + 6 : 1 + 8)) {
                        return 13510798882111488L;
                    }
                    // Index of the closing letter; the digits lie strictly between the first
                    // character and this one.
                    int posEnd = head.start + head.length() - 1;
                    if (((rawInput[posEnd]) | 32) != (parser.r1c1 ? 's' : 'c')) {
                        return 13510798882111488L;
                    }
                    int result = 0;
                    // Any non-digit rejects the token; an empty digit run leaves result 0, and the
                    // range check below then rejects it.
                    for (int i = head.start + 1; i < posEnd; ++i) {
                        int ch = rawInput[i];
                        if (ch < '0' || ch > '9') {
                            return 13510798882111488L;
                        }
                        ch -= '0';
                        result = (result * 10) + ch;
                    }
                    // The digits are one-based, so "R12C" gives result 12 and col 11; the index is
                    // passed with false because it comes from digits, while offset-based indexes
                    // are passed with true.
                    int col = result - 1;
                    if (col < 0 || col > parser.maxCol) {
                        return 13510798882111488L;
                    }
                    // The bracket is again a row offset relative to `curRow`, wrapped the same way
                    // as above.
                    IntValue rowVal;
                    if (spec == NullToken.INSTANCE) {
                        return CanvasUtil.makeRef(col, false, parser.curRow, true);
                    } else if (spec.getTypeCode() == 30) {
                        rowVal = (IntValue) spec;
                    } else {
                        rowVal = ((CellRef) spec).toIntValue(rawInput);
                        if (rowVal == null) {
                            return 13510798882111488L;
                        }
                    }
                    int row = rowVal.value;
                    if (row > parser.maxRow || row < -parser.maxRow) {
                        return 13510798882111488L;
                    }
                    row += parser.curRow;
                    if (row < 0) {
                        row += parser.maxRow + 1;
                    } else if (row > parser.maxRow) {
                        row -= parser.maxRow + 1;
                    }
                    return CanvasUtil.makeRef(col, false, row, true);
                }
                // Single-letter head: the row letter takes a column offset in the bracket and may
                // be followed by a tail; the column letter takes a row offset and no tail.
                int ch = rawInput[head.start];
                if ((ch | 32) == (parser.r1c1 ? 'z' : 'r')) {
                    IntValue colVal;
                    // A null `colVal` marks the empty bracket, which keeps the current column.
                    if (spec == NullToken.INSTANCE) {
                        colVal = null;
                    } else if (spec.getTypeCode() == 30) {
                        colVal = (IntValue) spec;
                    } else {
                        colVal = ((CellRef) spec).toIntValue(rawInput);
                        if (colVal == null) {
                            return 13510798882111488L;
                        }
                    }
                    int col;
                    if (colVal == null) {
                        col = parser.curCol;
                    } else {
                        col = colVal.value;
                        if (col > parser.maxCol || col < -parser.maxCol) {
                            return 13510798882111488L;
                        }
                        // Same single wrap as for rows but within 0..maxCol; with maxCol=9,
                        // curCol=8 and offset 3, the sum 11 becomes 1.
                        col += parser.curCol;
                        if (col < 0) {
                            col += parser.maxCol + 1;
                        } else if (col > parser.maxCol) {
                            col -= parser.maxCol + 1;
                        }
                    }
                    // With no tail, the result is built by toIndexValue (a whole row) from the column alone.
                    if (tail == null) {
                        return CanvasUtil.toIndexValue(col, true);
                    }
                    // The tail must be one name that starts with the column letter, either alone
                    // or followed by 1-based digits.
                    if (tail.getTypeCode() != -1) {
                        return 13510798882111488L;
                    }
                    CellRef tail = (CellRef) this.tail;
                    if (((rawInput[tail.start]) | 32) != (parser.r1c1 ? 's' : 'c')) {
                        return 13510798882111488L;
                    }
                    // A bare column letter keeps the current row, offset-based.
                    if (tail.length() == 1) {
                        return CanvasUtil.makeRef(col, true, parser.curRow, true);
                    }
                    // The column letter plus at most 3 digits with `shortRefs` set, otherwise at
                    // most 5.
                    if (tail.length() > (parser.shortRefs ? 1 + 3 : 1 + 5)) {
                        return 13510798882111488L;
                    }
                    // Unlike the head case, the digits run to the end of the tail, since the
                    // letter comes first.
                    int posEnd = tail.start + tail.length();
                    int result = 0;
                    for (int i = tail.start + 1; i < posEnd; ++i) {
                        ch = rawInput[i];
                        if (ch < '0' || ch > '9') {
                            return 13510798882111488L;
                        }
                        ch -= '0';
                        result = (result * 10) + ch;
                    }
                    // One-based digits: "C7" gives row 6, passed with false because it is read
                    // from digits.
                    int row = result - 1;
                    if (row < 0 || row > parser.maxRow) {
                        return 13510798882111488L;
                    }
                    return CanvasUtil.makeRef(col, true, row, false);
                }
                // Column letter alone: the bracket is a row offset, and the result is built by
                // `makeColRef` rather than `makeRef`.
                if ((ch | 32) == (parser.r1c1 ? 's' : 'c')) {
                    if (tail != null) {
                        return 13510798882111488L;
                    }
                    IntValue rowVal;
                    // An empty bracket selects the current row.
                    if (spec == NullToken.INSTANCE) {
                        return CanvasUtil.makeColRef(parser.curRow, true);
                    } else if (spec.getTypeCode() == 30) {
                        rowVal = (IntValue) spec;
                    } else {
                        rowVal = ((CellRef) spec).toIntValue(rawInput);
                        if (rowVal == null) {
                            return 13510798882111488L;
                        }
                    }
                    int row = rowVal.value;
                    if (row > parser.maxRow || row < -parser.maxRow) {
                        return 13510798882111488L;
                    }
                    row += parser.curRow;
                    if (row < 0) {
                        row += parser.maxRow + 1;
                    } else if (row > parser.maxRow) {
                        row -= parser.maxRow + 1;
                    }
                    return CanvasUtil.makeColRef(row, true);
                }
            } else if (head.getTypeCode() == -3 && tail == null) {
                // The nested token must be row letter[column offset] column letter, both single
                // unquoted letters; this token's own bracket then supplies the row offset, as in
                // R[2]C[3].
                ReferenceToken head = (ReferenceToken) this.head;
                if (head.head != null && head.tail != null && head.head.getTypeCode() == -1
                        && head.tail.getTypeCode() == -1 && (head.spec == NullToken.INSTANCE
                        || head.spec.getTypeCode() == 30 || head.spec.getTypeCode() == -1)) {
                    CellRef headCell = (CellRef) head.head, tailCell = (CellRef) head.tail;
                    if (headCell.length() == 1 && !headCell.isQuoted(rawInput)
                            && (rawInput[headCell.start] | 32) == (parser.r1c1 ? 'z' : 'r')
                            && tailCell.length() == 1 && !tailCell.isQuoted(rawInput)
                            && ((rawInput[tailCell.start] | 32) == (parser.r1c1 ? 's' : 'c'))) {
                        int col;
                        // The inner bracket gives the column, empty meaning the current column,
                        // and is range-checked and wrapped against maxCol.
                        if (head.spec == NullToken.INSTANCE) {
                            col = parser.curCol;
                        } else {
                            IntValue colVal;
                            if (head.spec.getTypeCode() == 30) {
                                colVal = (IntValue) head.spec;
                            } else {
                                colVal = ((CellRef) head.spec).toIntValue(rawInput);
                                if (colVal == null) {
                                    return 13510798882111488L;
                                }
                            }
                            col = colVal.value;
                            if (col > parser.maxCol || col < -parser.maxCol) {
                                return 13510798882111488L;
                            }
                            col += parser.curCol;
                            if (col < 0) {
                                col += parser.maxCol + 1;
                            } else if (col > parser.maxCol) {
                                col -= parser.maxCol + 1;
                            }
                        }
                        // The outer bracket gives the row offset, handled like the other row
                        // offsets in this method.
                        IntValue rowVal;
                        if (spec == NullToken.INSTANCE) {
                            return CanvasUtil.makeRef(col, true, parser.curRow, true);
                        } else if (spec.getTypeCode() == 30) {
                            rowVal = (IntValue) spec;
                        } else {
                            rowVal = ((CellRef) spec).toIntValue(rawInput);
                            if (rowVal == null) {
                                return 13510798882111488L;
                            }
                        }
                        int row = rowVal.value;
                        if (row > parser.maxRow || row < -parser.maxRow) {
                            return 13510798882111488L;
                        }
                        row += parser.curRow;
                        if (row < 0) {
                            row += parser.maxRow + 1;
                        } else if (row > parser.maxRow) {
                            row -= parser.maxRow + 1;
                        }
                        return CanvasUtil.makeRef(col, true, row, true);
                    }

                }
            }
        }
        // Any shape not matched above ends here with the sentinel the caller tests against.
        return 13510798882111488L;
    }

    /**
     * Returns the resolved node, or null after an error has been reported through `parser`;
     * `context` carries a sheet qualifier that is already known and is replaced when the head is
     * an expression.
     */
    public FormulaToken resolveReference(ResolvedSheetRef context, char[] rawInput, FormulaParser2 parser) {
        // Token kinds 8, 9 and 11 take the branch at the end, which resolves the bracket text as a
        // string reference.
        if (parser.tokenKind != 8 &&
                parser.tokenKind != 9 &&
                parser.tokenKind != 11) {
            // The relative reading is attempted only when the parser is not strict, and a match
            // skips all table handling.
            if (!parser.strict) {
                long rel = computeRelativeRef(rawInput, parser);
                if (rel != 13510798882111488L) {
                    return context == null ? new SingleRefNode(rel) : new SheetQualifiedRefNode(context, rel);
                }
            }
            // Table references accept no tail at all.
            if (tail != null) {
                reportUnknownToken(tail, rawInput, parser);
                return null;
            }
            TableRef table;
            if (head == null) {
                // Without a table name, use the table of the current class that contains the formula cell.
                SheetTable cell = null;
                // Tables are searched only in `parser.currentClass`; the first table whose
                // inclusive row and column bounds contain `curRow`/`curCol` is used.
                if (parser.currentClass != null && parser.currentClass.tables != null &&
                        parser.currentClass.tables.size() > 0) {
                    for (SheetTable item : parser.currentClass.tables) {
                        if (item.firstColumn <= parser.curCol && item.firstRow <= parser.curRow &&
                                item.lastColumn >= parser.curCol && item.lastRow >= parser.curRow) {
                            cell = item;
                            break;
                        }
                    }
                }

                if (cell != null) {
                    table = new TableRef.NamedColumnRef(cell);
                } else {
                    parser.error("Invalid table reference, formula should be in table when specifing no table name.");
                    return null;
                }
            } else {
                // The head names the table; an expression head (code -4) carries a sheet qualifier
                // on its left and the table name on its right.
                FormulaToken name;
                if (head.getTypeCode() == -4) {
                    ExpressionNode node = (ExpressionNode) head;
                    // Resolves the left operand as a sheet reference; a null result means it is
                    // not one.
                    context = ExpressionNode.resolveCellReference(node.left, rawInput, parser);
                    if (context == null) {
                        if (node.left.getTypeCode() == -5) {
                            // Rebuild as a range from the left operand to this reference on the right operand.
                            ExpressionNode range = (ExpressionNode) node.left;
                            // The left operand's left part becomes the start of a new range, and
                            // its right part replaces the left operand of `node`.
                            ExpressionNode newRange = new ExpressionNode.RangeSign();
                            if (!newRange.setLeft(range.left, parser)) {
                                return null;
                            }
                            if (!node.setLeft(range.right, parser)) {
                                return null;
                            }
                            // This token becomes the range's right end, and the whole range is
                            // resolved in its place, so the table handling below is skipped.
                            if (!newRange.setRightChecked(this, parser)) {
                                return null;
                            }
                            return ((ExpressionNode.RangeSign) newRange).resolveRange(rawInput, parser, false);
                        }
                        reportUnknownToken(head, rawInput, parser);
                        return null;
                    }

                    name = node.right;
                } else {
                    name = head;
                }

                String refText = null;
                // With no sheet qualifier, or one whose kind is 1, the name is looked up as a
                // table name across all sheets in `parser.classes`.
                if (context == null || context.getKind(parser) == 1) {
                    if (name.getTypeCode() == -1) {
                        refText = ((CellRef) name).getText(rawInput);
                    } else {
                        StringBuilder txt = new StringBuilder();
                        name.appendFormula(rawInput, parser, txt);
                        refText = ByteUtil2.builderToString(txt);
                    }
                    SheetTable cell = null;
                    // The first table whose display name matches case-insensitively wins, scanning
                    // sheets in order.
                    for (WorkbookSheet info : parser.classes) {
                        if (info.tables != null && info.tables.size() > 0) {
                            for (SheetTable item : info.tables) {
                                if (ByteUtil2.equalsIgnoreCase(item.getDisplayName(), refText)) {
                                    cell = item;
                                    break;
                                }
                            }
                            if (cell != null) {
                                break;
                            }
                        }
                    }

                    // An unknown table name yields an invalid-reference node rather than a parser
                    // error.
                    if (cell == null) {
                        return new TableRef.InvalidRef(null);

                    }
                    table = new TableRef.NamedColumnRef(cell);
                } else {
                    // For other sheet contexts the name is kept as a range on that sheet instead
                    // of being looked up as a table.
                    if (name.getTypeCode() == -1) {
                        table = new TableRef.TableRange(context, (CellRef) name);
                    } else {
                        StringBuilder txt = new StringBuilder();
                        name.appendFormula(rawInput, parser, txt);
                        refText = ByteUtil2.builderToString(txt);
                        // A head that is not a plain name is rendered to text and wrapped in a
                        // `RefPosition` starting at 0.
                        CellRef.RefPosition pos = new CellRef.RefPosition(0, refText);
                        table = new TableRef.TableRange(context, pos);
                    }
                }
            }
            // The bracket content refines the table: names add columns, '#' and '@' items add row
            // flags, and the cases 17, 16 and -3 are checked by the validators; other codes leave
            // the table unchanged.
            switch (spec.getTypeCode()) {
                case -1:
                    CellRef tailAlias = (CellRef) spec;
                    // A '#' item such as "#Data" is mapped by `parser.specialItemCode` to flag
                    // bits; `addFlags` fails when the combination is not allowed.
                    if (rawInput[tailAlias.start] == '#') {
                        if (!table.addFlags(parser.specialItemCode(tailAlias.getText(rawInput)))) {
                            parser.error("Invalid table references. Specified rows to make up the " +
                                    "contiguous range can only be one of following items: Headers, Data, Totals, " +
                                    "Data and Headers, Data and Totals, CurrentRow");
                            return null;
                        }
                    } else if (rawInput[tailAlias.start] == '@') {
                        if (!table.addFlags((byte) 16)) {
                            parser.error("Invalid table references. Specified rows to make up the " +
                                    "contiguous range can only be one of following items: Headers, Data, Totals, " +
                                    "Data and Headers, Data and Totals, CurrentRow");
                            return null;
                        }
                        if (tailAlias.length() > 1) {
                            if (!table.attachOperand(rawInput, tailAlias)) {
                                StringBuilder errMsg = new StringBuilder();
                                // The message quotes the column text without its leading '@'.
                                errMsg.append("Invalid table column: ").append(tailAlias.getTextFrom(rawInput, 1));
                                parser.error(errMsg.toString());
                                return null;
                            }
                        }
                    } else {
                        if (!table.attachOperand(rawInput, tailAlias)) {
                            StringBuilder errMsg = new StringBuilder();
                            errMsg.append("Invalid table column: ").append(tailAlias.getText(rawInput));
                            parser.error(errMsg.toString());
                            return null;
                        }
                    }
                    break;
                // Code 17: the left operand must be a `ReferenceToken` checked as a joint range,
                // and the right operand a bare bracket checked with `isLeft` set, so '#' items are
                // rejected there.
                case 17:
                    ExpressionNode expr = (ExpressionNode) spec;
                    if (expr.left.getTypeCode() != -3) {
                        reportUnknownToken(expr.left, rawInput, parser);
                        return null;
                    }

                    if (!validateRange((ReferenceToken) expr.left, rawInput, parser, table, true)) {
                        return null;
                    }

                    if (!validateSingleRef(expr.right, rawInput, parser, table, true, false)) {
                        return null;
                    }
                    break;
                // Code 16: each operand is checked recursively by `validateTokens`, and both add
                // to the same table.
                case 16:
                    ExpressionNode operands = (ExpressionNode) spec;
                    if (!validateTokens(operands.left, rawInput, parser, table)) {
                        return null;
                    }

                    if (!validateTokens(operands.right, rawInput, parser, table)) {
                        return null;
                    }
                    break;
                // A nested bracket such as "[[Col]]" or "[@[Col]]" is checked as a non-joint
                // range.
                case -3:
                    if (!validateRange((ReferenceToken) spec, rawInput, parser, table, false)) {
                        return null;
                    }
                    break;
            }
            // The same `TableRef` instance, now carrying every flag and column added above, is
            // returned.
            return table;
        } else {
            // PivotTable formulas
            if (tail != null) {
                // Pivot references allow no tail; the whole token is echoed in the error.
                StringBuilder errMsg = new StringBuilder();
                errMsg.append("Invalid references for PivotTable formulas: ");
                appendFormula(rawInput, parser, errMsg);
                parser.error(errMsg);
                return null;
            }
            // A plain name is taken directly from the input; anything else is rendered to formula
            // text first.
            String refText = null;
            if (spec.getTypeCode() == -1) {
                refText = ((CellRef) spec).getText(rawInput);
            } else {
                StringBuilder txt = new StringBuilder();
                spec.appendFormula(rawInput, parser, txt);
                refText = ByteUtil2.builderToString(txt);
            }
            return CanvasUtil.resolveStringRef(context, refText, parser);
        }

    }

    /**
     * Resolves again on each call and propagates a null result, so nothing is measured after an
     * error.
     */
    @Override
    public FormulaToken measure(char[] rawInput, FormulaParser2 parser, CodeWriter writer) {
        final FormulaToken node = resolveReference(null, rawInput, parser);
        if (node == null) {
            return null;
        }
        return node.measure(rawInput, parser, writer);
    }

    /**
     * Resolves and then delegates code writing to the resolved node.
     */
    @Override
    public FormulaToken write(char[] rawInput, FormulaParser2 parser, CodeWriter writer) {
        final FormulaToken node = resolveReference(null, rawInput, parser);
        if (node == null) {
            return null;
        }
        return node.write(rawInput, parser, writer);
    }

    /**
     * Resolves and then delegates evaluation to the resolved node; null marks a failed resolution.
     */
    @Override
    public Value toValue(char[] rawInput, FormulaParser2 parser) {
        final FormulaToken node = resolveReference(null, rawInput, parser);
        if (node == null) {
            return null;
        }
        return node.toValue(rawInput, parser);
    }

    /**
     * Writes the source form from the raw input: head, then "[spec]", then the tail outside the
     * brackets.
     */
    @Override
    public void appendFormula(char[] inputText, FormulaParser2 parser, StringBuilder out) {
        if (head != null) {
            head.appendFormula(inputText, parser, out);
        }
        out.append('[');
        spec.appendFormula(inputText, parser, out);
        out.append(']');
        if (tail != null) {
            tail.appendFormula(inputText, parser, out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ByteUtil2.builderToString(sb);
    }

    /**
     * Token kind 32, which is separate from the type code -3 returned by `getTypeCode`.
     */
    @Override
    public int getKind() {
        return 32;
    }

    /**
     * Checks that `token` is a bare bracket around one name and applies it to `table`. `isLeft`
     * forbids '#' items, and `leftOfTableRange` forbids a column once the table already has
     * operands.
     */
    public final boolean validateSingleRef(FormulaToken token,
                                           char[] rawInput,
                                           FormulaParser2 parser,
                                           TableRef table,
                                           boolean isLeft,
                                           boolean leftOfTableRange) {
        if (token.getTypeCode() != -3) {
            reportUnknownToken(token, rawInput, parser);
            return false;
        }

        ReferenceToken refSpec = (ReferenceToken) token;

        // Only a bare [...] reference is allowed here.
        if (refSpec.head != null || refSpec.tail != null) {
            reportUnknownToken(refSpec, rawInput, parser);
            return false;
        }

        // The content must be a single name, not a number or an expression.
        if (refSpec.spec.getTypeCode() != -1) {
            reportUnknownToken(refSpec.spec, rawInput, parser);
            return false;
        }
        final CellRef specAlias = (CellRef) refSpec.spec;
        // '#' items are row selectors such as Headers or Data; they update flags and never add a
        // column.
        if (rawInput[specAlias.start] == '#') {
            if (isLeft) {
                reportUnknownToken(specAlias, rawInput, parser);
                return false;
            }
            if (!table.addFlags(parser.specialItemCode(specAlias.getText(rawInput)))) {
                parser.error("Invalid table references. Specified rows to make up the contiguous range can only be " +
                        "one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
                return false;
            }
        } else {
            // The low byte of `getArity` counts operands already attached, so a column may only
            // start a range while the table has none.
            if (leftOfTableRange && (table.getArity() & 0xFF) > 0) {
                reportUnknownToken(specAlias, rawInput, parser);
                return false;
            }
            if (!table.attachOperand(rawInput, specAlias)) {
                StringBuilder errMsg = new StringBuilder();
                errMsg.append("Invalid table column: ").append(specAlias.getText(rawInput));
                parser.error(errMsg.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the operands of an operator expression inside a table reference.
     */
    public final boolean validateTokens(FormulaToken token, char[] rawInput, FormulaParser2 parser, TableRef table) {
        // Walks operator trees inside a table bracket, and any node kind other than the three
        // below is reported as unknown.
        switch (token.getTypeCode()) {
            // A single bracket is a range start, so it may not follow an existing column.
            case -3:
                if (!validateSingleRef(token, rawInput, parser, table, false, true)) {
                    return false;
                }
                break;
            // Code 17: the left end may not be a '#' item and may not follow an existing column;
            // the right end may not be a '#' item.
            case 17:
                ExpressionNode rangeNode = (ExpressionNode) token;
                if (!validateSingleRef(rangeNode.left, rawInput, parser, table, true, true)) {
                    return false;
                }
                if (!validateSingleRef(rangeNode.right, rawInput, parser, table, true, false)) {
                    return false;
                }
                break;
            // Code 16: both sides are validated recursively in order, so flags and columns build
            // up from left to right.
            case 16:
                ExpressionNode operatorNode = (ExpressionNode) token;
                if (!validateTokens(operatorNode.left, rawInput, parser, table)) {
                    return false;
                }
                if (!validateTokens(operatorNode.right, rawInput, parser, table)) {
                    return false;
                }
                break;
            default:
                reportUnknownToken(token, rawInput, parser);
                return false;
        }

        return true;
    }

    /**
     * Checks one nested bracket against `table`; `isJoint` is true when it is the left side of a
     * code 17 expression, and then '#' items and code 22 content are rejected.
     */
    public final boolean validateRange(ReferenceToken range,
                                       char[] rawInput,
                                       FormulaParser2 parser,
                                       TableRef table,
                                       boolean isJoint) {
        // A nested bracket may have a head but never a tail.
        if (range.tail != null) {
            reportUnknownToken(range.tail, rawInput, parser);
            return false;
        }

        // The only head allowed is the single character '@'.
        if (range.head != null) {
            if (range.head.getTypeCode() != -1) {
                reportUnknownToken(range.head, rawInput, parser);
                return false;
            }
            final CellRef headAlias = (CellRef) range.head;
            if (headAlias.length() != 1 || rawInput[headAlias.start] != '@') {
                reportUnknownToken(range.head, rawInput, parser);
                return false;
            }
            // "@" selects the current row.
            if (!table.addFlags((byte) 16)) {
                parser.error("Invalid table references. Specified rows to make up the contiguous range can only "
                        + "be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
                return false;
            }
            // After '@', the content may be a column name (not a '#' item) or code 22, which adds
            // flag 1.
            switch (range.spec.getTypeCode()) {
                case -1:
                    // [@COL1]
                    final CellRef specAlias = (CellRef) range.spec;
                    if (rawInput[specAlias.start] == '#') {
                        reportUnknownToken(range.spec, rawInput, parser);
                        return false;
                    }

                    if (!table.attachOperand(rawInput, specAlias)) {
                        StringBuilder errMsg = new StringBuilder();
                        errMsg.append("Invalid table column: ").append(specAlias.getText(rawInput));
                        parser.error(errMsg.toString());
                        return false;
                    }
                    break;
                // Code 22 is refused in a joint range and otherwise adds flag 1 through
                // `addFlags`.
                case 22:
                    if (isJoint) {
                        reportUnknownToken(range.spec, rawInput, parser);
                        return false;
                    }
                    if (!table.addFlags((byte) 1)) {
                        parser.error("Invalid table references. Specified rows to make up the contiguous range can only"
                                + " be one of following items: Headers, Data, Totals, Data and Headers, "
                                + "Data and Totals, CurrentRow");
                        return false;
                    }
                    break;
                default:
                    reportUnknownToken(range.spec, rawInput, parser);
                    return false;
            }
        } else {
            // Without a head, the content is a column name, a '#' item turned into flags, or code
            // 22; the last two are refused when `isJoint` is true.
            switch (range.spec.getTypeCode()) {
                case -1:
                    // [COL1]
                    final CellRef specAlias = (CellRef) range.spec;
                    // A leading '#' marks a special item, not a column name.
                    if (rawInput[specAlias.start] == '#') {
                        if (isJoint) {
                            reportUnknownToken(specAlias, rawInput, parser);
                            return false;
                        }
                        if (!table.addFlags(parser.specialItemCode(specAlias.getText(rawInput)))) {
                            parser.error("Invalid table references. Specified rows to make up the contiguous range can "
                                    + "only be one of following items: Headers, Data, Totals, Data and Headers, "
                                    + "Data and Totals, CurrentRow");
                            return false;
                        }
                    } else if (!table.attachOperand(rawInput, specAlias)) {
                        StringBuilder errMsg = new StringBuilder();
                        errMsg.append("Invalid table column: ").append(specAlias.getText(rawInput));
                        parser.error(errMsg.toString());
                        return false;
                    }
                    break;
                // As in the '@' branch, code 22 adds flag 1 unless the range is joint.
                case 22:
                    if (isJoint) {
                        reportUnknownToken(range.spec, rawInput, parser);
                        return false;
                    }
                    if (!table.addFlags((byte) 1)) {
                        parser.error("Invalid table references. Specified rows to make up the contiguous range"
                                + " can only be one of following items: Headers, Data, Totals, Data and Headers, "
                                + "Data and Totals, CurrentRow");
                        return false;
                    }
                    break;
                default:
                    reportUnknownToken(range.spec, rawInput, parser);
                    return false;
            }
        }
        return true;
    }
}
