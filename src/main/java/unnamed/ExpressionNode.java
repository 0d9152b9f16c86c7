/*
 * Turns the binary operator nodes of a parsed formula tree into resolved reference nodes, byte
 * code or Value trees. Each node holds a left and a right FormulaToken. The parser fills them
 * through setLeft, setRightChecked or addChild, and the node is then driven through resolve,
 * measure and write, or through toValue. resolve may rewrite the tree: the '!' and ':' nodes
 * reshape their operands and replace themselves with range, single-reference or sheet-qualified
 * nodes, using resolveCellReference to turn the text before '!' into a ResolvedSheetRef cached in
 * the parser's refCache. measure must advance the CodeWriter offset by exactly the bytes that
 * write later stores, and the parser fields mode, colFlag, strict and compact are shared state
 * read and toggled across these calls.
 */
package unnamed;

/**
 * Base class of the binary operator tokens of a parsed formula, including the sheet sign '!',
 * the range sign ':' and the list sign ','.
 */
public abstract class ExpressionNode implements FormulaToken {

    /**
     * Left operand.
     */
    public FormulaToken left;

    /**
     * Right operand.
     */
    public FormulaToken right;

    /**
     * Resolves the cell or range named by a sheet-qualifying token and caches the result by its text.
     */
    public static ResolvedSheetRef resolveCellReference(FormulaToken token, char[] cgm, FormulaParser2 parser) {
        // current starts as the token itself and changes only in the ReferenceToken branch, where
        // it becomes the tail. Whenever control reaches the range join below, current is a type 17
        // node whose two operands are written around the ':'.
        FormulaToken current = token;
        byte type = token.getTypeCode();
        int colonIndex;
        String text;
        // Leaving the built block means text and colonIndex are final. Leaving the joined block
        // means the text must still be taken from the builder. colonIndex is the position of the
        // ':' that splits the text into two parts, or -1 when the text is not split.
        built: {
            StringBuilder builder;
            joined: {
                // Type -3 tokens are read as ReferenceToken in the else branch further down. Type
                // -1 tokens are read as CellRef right here.
                if (type != -3) {
                    if (type == -1) {
                        CellRef cellRef = (CellRef) token;
                        String name = cellRef.resolveNameText(cgm);
                        if (name != null) {
                            // A name found for the cell is resolved by parser.resolveName and
                            // returned at once, so it never enters the refCache handled below.
                            return parser.resolveName(name, false);
                        }
                        text = cellRef.readCellText(cgm);
                        ResolvedSheetRef known = parser.lookupRef(text);
                        if (known != null) {
                            return known;
                        }
                        // 93 is ']' and 58 is ':'. For "[1]S1:S2" the ']' sits at 2, which is
                        // below length 8 minus 2, so the colon search starts at 4 and finds 5.
                        // With no colon after the bracket, indexOf gives -1.
                        int bracketIndex = text.lastIndexOf(93);
                        if (bracketIndex > 0 && bracketIndex < text.length() - 2) {
                            bracketIndex += 2;
                            colonIndex = text.indexOf(58, bracketIndex);
                            break built;
                        }
                        // Without a bracket followed by at least two characters, the last colon is
                        // used. A colon at the first or the last position skips the separator
                        // check below and keeps its index.
                        colonIndex = text.lastIndexOf(58);
                        if (colonIndex <= 0 || colonIndex >= text.length() - 1) {
                            break built;
                        }
                        char next = text.charAt(colonIndex + 1);
                        if (next != '/' && next != '\\') {
                            break built;
                        }
                        // a path separator follows the colon, so it does not split a range
                        colonIndex = -1;
                        break built;
                    }
                    // Type 22 resolves to the parser's own reference, and type 28 becomes the text
                    // "#REF!". Any other type is used by its formula text with no split, so
                    // colonIndex is -1.
                    if (type != 17) {
                        if (type == 22) {
                            return parser.selfRef(false);
                        }
                        if (type == 28) {
                            text = "#REF!";
                        } else {
                            builder = new StringBuilder();
                            token.appendFormula(cgm, parser, builder);
                            text = ByteUtil2.asString(builder);
                        }
                        colonIndex = -1;
                        break built;
                    }
                    // A type 17 token, which RangeSign and RangeRef both report, falls through to
                    // the range join with an empty builder, and current is still the token itself.
                    builder = new StringBuilder();
                } else {
                    // The text is the head, then the spec inside square brackets, then the tail.
                    // If these write "dir/", "Book" and "Sheet1", the text is "dir/[Book]Sheet1".
                    // A missing head or spec leaves only its part empty; the brackets are always
                    // written.
                    ReferenceToken reference = (ReferenceToken) token;
                    builder = new StringBuilder();
                    FormulaToken prefix = reference.head;
                    if (prefix != null) {
                        prefix.appendFormula(cgm, parser, builder);
                    }
                    builder.append('[');
                    FormulaToken bookName = reference.spec;
                    if (bookName != null) {
                        bookName.appendFormula(cgm, parser, builder);
                    }
                    builder.append(']');
                    // A null tail ends the text right after ']' with no split. A tail of type 17
                    // goes on to the range join, which appends it as left ':' right.
                    current = reference.tail;
                    if (current == null) {
                        text = ByteUtil2.asString(builder);
                        colonIndex = -1;
                        break built;
                    }
                    if (current.getTypeCode() != 17) {
                        // length marks where the tail begins, so only a colon that lies inside the
                        // tail can split the text. A colon in the bracketed prefix, or one
                        // followed by '/' or '\\', gives -1.
                        int length = builder.length();
                        current.appendFormula(cgm, parser, builder);
                        String tailText = ByteUtil2.asString(builder);
                        colonIndex = tailText.lastIndexOf(58);
                        if (colonIndex > length) {
                            if (colonIndex >= tailText.length() - 1) {
                                break joined;
                            }
                            char next = tailText.charAt(colonIndex + 1);
                            if (next != '/' && next != '\\') {
                                break joined;
                            }
                        }
                        colonIndex = -1;
                        break joined;
                    }
                }
                // Range join: the left operand is written, colonIndex records where the ':' goes,
                // then the ':' and the right operand follow. Starting from an empty builder with
                // operands writing "S1" and "S3", the text is "S1:S3" and colonIndex is 2.
                ExpressionNode rangeNode = (ExpressionNode) current;
                rangeNode.left.appendFormula(cgm, parser, builder);
                colonIndex = builder.length();
                builder.append(':');
                rangeNode.right.appendFormula(cgm, parser, builder);
            }
            text = ByteUtil2.asString(builder);
        }
        // With trackRefs set, the cache is created the first time it is needed, so the get below
        // has a map to read.
        if (parser.trackRefs && parser.refCache == null) {
            parser.initRefCache();
        }
        // A hit returns the earlier result without parsing again. Only non-null results are stored
        // at the end, so a text that fails to resolve is parsed again on every call.
        Object cached = parser.refCache.get(text);
        ResolvedSheetRef result = null;
        if (cached != null) {
            result = (ResolvedSheetRef) cached;
        } else if (parser.trackRefs && ByteUtil2.equalsText("#REF!", text)) {
            result = parser.newErrorRef();
        } else {
            ResolvedSheetRef resolved;
            found: {
                int bookIndex;
                String cellPart;
                String sheetPart;
                // "[n]..." addresses an external book by its index
                if (parser.allowExternalRefs && text.charAt(0) == '[') {
                    // The index path needs a supporting book list with at least one entry.
                    // Otherwise, or when the bracket does not hold a valid index, control drops to
                    // the named-book parsing after the found block.
                    SupportingBookList books = parser.book.supportingBooks;
                    if (books != null) {
                        int bookCount = books.size();
                        if (bookCount > 0) {
                            int closeIndex = text.indexOf(93);
                            if (closeIndex > 1 && colonIndex < 0 || closeIndex < colonIndex) {
                                int pos = 1;
                                bookIndex = 0;
                                // Reads the characters between '[' and ']' as a decimal number,
                                // one digit at a time. Any non-digit, or a partial value that
                                // reaches bookCount, sets the index to -1 and stops. With 20 books
                                // "[12]" gives 1 and then 12; with 10 books the second digit makes
                                // it -1, and the text is parsed as a named book below.
                                while (pos < closeIndex) {
                                    int digit = text.charAt(pos);
                                    if (digit >= 48 && digit <= 57) {
                                        digit -= 48;
                                        bookIndex = bookIndex * 10 + digit;
                                        if (bookIndex < bookCount) {
                                            pos++;
                                            continue;
                                        }
                                    }
                                    bookIndex = -1;
                                    break;
                                }
                                if (bookIndex > -1) {
                                    // For fileFormat 16, an index from 1 up to book.windowPosition
                                    // is lowered by one, while index 0 and higher indexes stay.
                                    // With windowPosition 3, "[2]" resolves to book 1 and "[4]"
                                    // resolves to book 4.
                                    if (bookIndex > 0 && parser.fileFormat == 16 && bookIndex <= parser.book.windowPosition) {
                                        bookIndex--;
                                    }
                                    // With no split, the part after ']' is passed on and the
                                    // second part is null. For "[2]Sheet1" that part is "Sheet1".
                                    if (colonIndex < 0) {
                                        sheetPart = text.substring(closeIndex + 1);
                                        cellPart = null;
                                        resolved = CanvasUtil.resolveBookRef(parser, text, bookIndex, sheetPart, cellPart, false);
                                        break found;
                                    }
                                    // With a split, MathStringHelpers.substringRange takes the
                                    // part between ']' and the colon, and the text after the colon
                                    // is the second part.
                                    int start = closeIndex + 1;
                                    sheetPart = MathStringHelpers.substringRange(colonIndex, closeIndex, 1, start, text, start);
                                    cellPart = text.substring(colonIndex + 1);
                                    resolved = CanvasUtil.resolveBookRef(parser, text, bookIndex, sheetPart, cellPart, false);
                                    break found;
                                }
                            }
                        }
                    }
                }
                String bookText;
                String sheetText;
                String cellText;
                // Named-book parsing. With a split, the brackets are searched only before the
                // colon. Because '[' is searched from two places before ']', there must be at
                // least one character between them, so "[]" does not name a book.
                if (colonIndex > -1) {
                    int closeIndex = text.lastIndexOf(93, colonIndex - 1);
                    int openIndex;
                    if (closeIndex > 1 && (openIndex = text.lastIndexOf(91, closeIndex - 2)) > -1) {
                        // A '[' after the start keeps what comes before it and joins it to the
                        // bracket contents. For "dir/[Book]S1:S2", '[' is at 4 and ']' is at 9, so
                        // bookText is "dir/" plus text.substring(5, 9), which is "dir/Book".
                        if (openIndex != 0) {
                            String head = text.substring(0, openIndex);
                            int start = openIndex + 1;
                            bookText = head + text.substring(start, closeIndex - openIndex - 1 + start);
                        } else {
                            // A '[' at index 0 leaves no leading part, and
                            // MathStringHelpers.substringSpan takes the book text.
                            bookText = MathStringHelpers.substringSpan(closeIndex, -1, 1, text, 1);
                        }
                        int start = closeIndex + 1;
                        sheetText = MathStringHelpers.substringRange(colonIndex, closeIndex, 1, start, text, start);
                        cellText = text.substring(colonIndex + 1);
                        resolved = CanvasUtil.resolveNamedBookRef(parser, text, bookText, sheetText, cellText, false);
                    } else {
                        // Without brackets, the split text is resolved against the book at
                        // parser.book.windowPosition, as the text before and after the colon, for
                        // example "S1" and "S3" from "S1:S3".
                        bookIndex = parser.book.windowPosition;
                        sheetPart = text.substring(0, colonIndex);
                        cellPart = text.substring(colonIndex + 1);
                        resolved = CanvasUtil.resolveBookRef(parser, text, bookIndex, sheetPart, cellPart, false);
                    }
                } else {
                    // Without a split, ']' is searched across the whole text. The part after it
                    // becomes sheetText, and there is no cell part.
                    int closeIndex = text.lastIndexOf(93);
                    int openIndex;
                    if (closeIndex > 1 && (openIndex = text.lastIndexOf(91, closeIndex - 2)) > -1) {
                        if (openIndex != 0) {
                            String head = text.substring(0, openIndex);
                            int start = openIndex + 1;
                            bookText = head + text.substring(start, closeIndex - openIndex - 1 + start);
                        } else {
                            bookText = MathStringHelpers.substringSpan(closeIndex, -1, 1, text, 1);
                        }
                        sheetText = text.substring(closeIndex + 1);
                        cellText = null;
                    } else {
                        // Text with no usable brackets is passed whole as the book text, with both
                        // the sheet and the cell part null.
                        bookText = text;
                        sheetText = null;
                        cellText = null;
                    }
                    resolved = CanvasUtil.resolveNamedBookRef(parser, text, bookText, sheetText, cellText, false);
                }
            }
            // Only a non-null result is stored under the full text. A null is returned to the
            // caller uncached, and SheetRef.resolve reacts to it.
            if (resolved != null) {
                parser.refCache.put(text, resolved);
                result = resolved;
            }
        }
        return result;
    }

    /**
     * Each factory returns a new node with both operands null. The AccessTag constructor argument
     * is passed as null and has no effect in the constructors shown.
     */
    public static ExpressionNode newGreaterEqual() {
        return new GreaterEqualOp(null);
    }

    public static ExpressionNode newGreater() {
        return new GreaterThanOp(null);
    }

    public static ExpressionNode newUnion() {
        return new UnionList(null);
    }

    public static ExpressionNode newLessEqual() {
        return new LessEqualOp(null);
    }

    public static ExpressionNode newNotEqual() {
        return new NotEqualOp(null);
    }

    public static ExpressionNode newRangeSign() {
        return new RangeSign(null);
    }

    public static ExpressionNode newSheetRef() {
        return new SheetRef(null);
    }

    /**
     * A node is complete once both operands are set; a null operand in either slot makes it
     * incomplete.
     */
    public boolean isComplete() {
        return left != null && right != null;
    }

    /**
     * The base version accepts any token, null included. SheetRef, RangeSign, RangeRef and
     * BinaryOperator override it to check the type before storing.
     */
    public boolean setRightChecked(FormulaToken token, FormulaParser2 parser) {
        right = token;
        return true;
    }

    @Override
    public boolean isOperator() {
        return true;
    }

    @Override
    public FormulaToken measure(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
        // One position is reserved for the operator byte that write writes after both
        // operands. This keeps the sizing pass and the emit pass the same length.
        emitter.offset++;
        // Each operand's measure may return a replacement node. It is stored back, so write later
        // walks the same resolved tree. A null from either side stops the pass and is passed up
        // unchanged.
        if ((left = left.measure(cgm, parser, emitter)) == null) {
            return null;
        }
        if ((right = right.measure(cgm, parser, emitter)) == null) {
            return null;
        }
        return this;
    }

    @Override
    public abstract byte getTypeCode();

    public abstract int getPrecedence();

    @Override
    public boolean addChild(FormulaToken token, FormulaParser2 parser) {
        right = token;
        return true;
    }

    @Override
    public FormulaToken write(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
        // When the parser is in mode 32, the operands are written in mode 64 and mode 32 is
        // restored afterwards. Any other mode is left as it is. The type code byte follows both
        // operands, which is the one byte measure counted first.
        if (parser.mode == 32) {
            parser.mode = 64;
            if ((left = left.write(cgm, parser, emitter)) == null) {
                return null;
            }
            if ((right = right.write(cgm, parser, emitter)) == null) {
                return null;
            }
            parser.mode = 32;
        } else {
            if ((left = left.write(cgm, parser, emitter)) == null) {
                return null;
            }
            if ((right = right.write(cgm, parser, emitter)) == null) {
                return null;
            }
        }
        emitter.bytes[emitter.offset++] = getTypeCode();
        return this;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        // Infix text with null operands skipped. An AddOp whose only operand is A prints as "A+".
        // An operand-less node prints just its symbol.
        FormulaToken leftToken = left;
        if (leftToken != null) {
            leftToken.appendTo(sb);
        }
        sb.append(getSymbol());
        FormulaToken rightToken = right;
        if (rightToken != null) {
            rightToken.appendTo(sb);
        }
    }

    @Override
    public FormulaToken resolve(char[] cgm, FormulaParser2 parser) {
        // Each operand is replaced by its resolved form. A null returned by either side is stored
        // as is and not checked here.
        left = left.resolve(cgm, parser);
        right = right.resolve(cgm, parser);
        return this;
    }

    @Override
    public void appendFormula(char[] cgm, FormulaParser2 parser, StringBuilder sb) {
        // Same infix layout as appendTo, but each operand writes its formula text using cgm and
        // the parser.
        FormulaToken leftToken = left;
        if (leftToken != null) {
            leftToken.appendFormula(cgm, parser, sb);
        }
        sb.append(getSymbol());
        FormulaToken rightToken = right;
        if (rightToken != null) {
            rightToken.appendFormula(cgm, parser, sb);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ByteUtil2.asString(sb);
    }

    @Override
    public int getKind() {
        // Kind 64 marks the plain operators. SheetRef, RangeSign and the BinaryOperator subclasses
        // report 32, and BinaryOperator and UnionList only accept operands of kind 32.
        return 64;
    }

    /**
     * The base setter stores any token. SheetRef, RangeSign, RangeRef and BinaryOperator override
     * it with type checks.
     */
    public boolean setLeft(FormulaToken token, FormulaParser2 parser) {
        left = token;
        return true;
    }

    public abstract String getSymbol();

    /**
     * Range of two already parsed operands; its operands may not be changed.
     */
    public class RangeRef extends ExpressionNode.BinaryOperator {
        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // Builds a BinaryExpr for operator 17, the same code this node writes, with both
            // operands converted to Value trees.
            BinaryExpr p = BinaryExpr.newOperator((byte) 17);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        /**
         * The fields are assigned directly because setLeft and setRightChecked in this class
         * refuse any change and report an error.
         */
        public RangeRef(FormulaToken left, FormulaToken right) {
            super(null);
            this.left = left;
            this.right = right;
        }

        @Override
        public boolean setRightChecked(FormulaToken token, FormulaParser2 parser) {
            parser.error("Data of parsed range operand should not be changed.");
            return false;
        }

        /**
         * Builds the message "Invalid reference: " followed by left, ':' and right as formula
         * text. It reads both operands without a null check, which the constructor satisfies when
         * given two tokens.
         */
        public final void reportInvalidRange(char[] cgm, FormulaParser2 parser) {
            StringBuilder sb = MathStringHelpers.newBuilderWithString("Invalid reference: ");
            left.appendFormula(cgm, parser, sb);
            sb.append(':');
            right.appendFormula(cgm, parser, sb);
            parser.error(sb);
        }

        @Override
        public FormulaToken measure(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            // An IntValue (type 30) operand on either side is reported and ends the pass with null
            // before any byte is counted. write makes the same check, so the two passes agree.
            if (left.getTypeCode() != 30 && right.getTypeCode() != 30) {
                return super.measure(cgm, parser, emitter);
            }
            reportInvalidRange(cgm, parser);
            return null;
        }

        @Override
        public byte getTypeCode() {
            return 17;
        }

        @Override
        public int getPrecedence() {
            return 1;
        }

        @Override
        public boolean addChild(FormulaToken token, FormulaParser2 parser) {
            parser.error("Data of parsed range operand should not be changed.");
            return false;
        }

        @Override
        public FormulaToken write(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            // This must keep the same test as measure. Otherwise a node counted by measure would
            // be written with a different length, or the other way round.
            if (left.getTypeCode() != 30 && right.getTypeCode() != 30) {
                return super.write(cgm, parser, emitter);
            }
            reportInvalidRange(cgm, parser);
            return null;
        }

        @Override
        public boolean setLeft(FormulaToken token, FormulaParser2 parser) {
            parser.error("Data of parsed range operand should not be changed.");
            return false;
        }

        @Override
        public String getSymbol() {
            return ":";
        }
    }

    /**
     * Node for the sheet reference sign '!'.
     */
    public static class SheetRef extends ExpressionNode {
        public SheetRef(AccessTag tag) {}

        @Override
        public FormulaToken resolve(char[] cgm, FormulaParser2 parser) {
            // The left side becomes a sheet or book reference first, and the right side then
            // decides which node replaces this one. Types -3 and -1 resolve themselves against the
            // result, 28 becomes an ErrorNode, and other types are resolved and wrapped by their
            // resolved type.
            ResolvedSheetRef result = ExpressionNode.resolveCellReference(left, cgm, parser);
            if (result == null) {
                // When the left is a ':' node whose text gives no result, the range is split
                // again. X:Y!Z, parsed with X:Y before the '!', is retried as X : (Y!Z), with Y!Z
                // resolved by a recursive call and X kept as the RangeRef's left.
                if (left.getTypeCode() != 17) {
                    reportInvalidRef(cgm, parser);
                    return null;
                }
                ExpressionNode clause = (ExpressionNode) left;
                left = clause.right;
                return new ExpressionNode.RangeRef(clause.left, resolve(cgm, parser));
            }
            byte kind = right.getTypeCode();
            if (kind != -3) {
                if (kind != -1) {
                    if (kind != 28) {
                        FormulaToken resolved = right.resolve(cgm, parser);
                        byte resolvedKind = resolved.getTypeCode();
                        FormulaToken node;
                        // A resolved type -8 becomes a sheet-qualified name, -6 a sheet-qualified
                        // single reference and -5 a sheet-qualified range. Any other resolved type
                        // leaves node null and is reported.
                        if (resolvedKind != -8) {
                            if (resolvedKind != -6) {
                                if (resolvedKind != -5) {
                                    node = null;
                                } else {
                                    RangeNode range = (RangeNode) resolved;
                                    node = new SheetQualifiedRangeNode(result, range.start, range.end);
                                }
                            } else {
                                node = new SheetQualifiedRefNode(result, ((SingleRefNode) resolved).value);
                            }
                        } else {
                            node = new SheetQualifiedNameToken(result, (DefinedNameToken) resolved);
                        }
                        if (node != null) {
                            return node;
                        }
                        reportInvalidRef(cgm, parser);
                        return null;
                    }
                    return new ErrorNode(result);
                }
                return ((CellRef) right).resolveCell(result, cgm, parser);
            }
            return ((ReferenceToken) right).resolveReference(result, cgm, parser);
        }

        @Override
        public boolean setLeft(FormulaToken token, FormulaParser2 parser) {
            // Accepted before '!': types -3, -1 and 22, type 31, a type 30 number above zero, and
            // the single FormulaConsts.refError instance. Any other type 28 token, a zero or
            // negative number, or any other type is reported and refused.
            byte kind = token.getTypeCode();
            if (kind != -3 && kind != -1 && kind != 22) {
                if (kind != 28) {
                    if (kind != 30) {
                        if (kind == 31) {
                            left = token;
                            return true;
                        }
                    } else if (((IntValue) token).value > 0) {
                        left = token;
                        return true;
                    }
                } else if (token == FormulaConsts.refError) {
                    left = token;
                    return true;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data before reference sign '!': ");
                token.appendTo(sb);
                parser.error(sb);
                return false;
            }
            left = token;
            return true;
        }

        public SheetRef() {}

        @Override
        public boolean setRightChecked(FormulaToken token, FormulaParser2 parser) {
            // A missing right side is reported. Accepted after '!' are types -3 and -1, a type 30
            // number of any value, and the FormulaConsts.refError instance; everything else is
            // refused with an error.
            if (token == null) {
                parser.error("Absent reference after '!'");
                return false;
            }
            byte kind = token.getTypeCode();
            if (kind != -3 && kind != -1) {
                if (kind != 28) {
                    if (kind == 30) {
                        right = token;
                        return true;
                    }
                } else if (token == FormulaConsts.refError) {
                    right = token;
                    return true;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data before reference sign '!': ");
                token.appendTo(sb);
                parser.error(sb);
                return false;
            }
            right = token;
            return true;
        }

        /**
         * Builds "Invalid reference: " with left, '!' and right as formula text, skipping a null
         * side but always writing the '!'.
         */
        public final void reportInvalidRef(char[] cgm, FormulaParser2 parser) {
            StringBuilder sb = MathStringHelpers.newBuilderWithString("Invalid reference: ");
            FormulaToken leftToken = left;
            if (leftToken != null) {
                leftToken.appendFormula(cgm, parser, sb);
            }
            sb.append('!');
            FormulaToken rightToken = right;
            if (rightToken != null) {
                rightToken.appendFormula(cgm, parser, sb);
            }
            parser.error(sb);
        }

        @Override
        public FormulaToken measure(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            // Every pass resolves this node again and hands the pass to the node that resolve
            // returns. A null means the error is already reported, so nothing is counted.
            FormulaToken node = resolve(cgm, parser);
            if (node == null) {
                return null;
            }
            return node.measure(cgm, parser, emitter);
        }

        @Override
        public byte getTypeCode() {
            // Type code -4 is what RangeSign.resolveRange and RangeSign.setRightChecked look for
            // when a '!' node is an operand of ':'.
            return -4;
        }

        @Override
        public int getPrecedence() {
            // Precedence 0 is the lowest value used in this file. The range sign uses 1 and the
            // list sign 7.
            return 0;
        }

        @Override
        public boolean addChild(FormulaToken token, FormulaParser2 parser) {
            // addChild goes through the same checks as setRightChecked, so a right side added by
            // either path is validated.
            return setRightChecked(token, parser);
        }

        @Override
        public FormulaToken write(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            FormulaToken node = resolve(cgm, parser);
            if (node == null) {
                return null;
            }
            return node.write(cgm, parser, emitter);
        }

        @Override
        public void appendTo(StringBuilder sb) {
            FormulaToken leftToken = left;
            if (leftToken != null) {
                leftToken.appendTo(sb);
                // A left of type 28 is printed with no '!' after it, while a null left still
                // prints the '!'. A node "Sheet1" / "A1" prints "Sheet1!A1".
                if (left.getTypeCode() != 28) {
                    sb.append('!');
                }
            } else {
                sb.append('!');
            }
            FormulaToken rightToken = right;
            if (rightToken != null) {
                rightToken.appendTo(sb);
            }
        }

        @Override
        public void appendFormula(char[] cgm, FormulaParser2 parser, StringBuilder sb) {
            FormulaToken leftToken = left;
            if (leftToken != null) {
                leftToken.appendFormula(cgm, parser, sb);
                if (left.getTypeCode() != 28) {
                    sb.append('!');
                }
            } else {
                sb.append('!');
            }
            FormulaToken rightToken = right;
            if (rightToken != null) {
                rightToken.appendFormula(cgm, parser, sb);
            }
        }

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            FormulaToken node = resolve(cgm, parser);
            if (node == null) {
                return null;
            }
            return node.toValue(cgm, parser);
        }

        @Override
        public int getKind() {
            // Kind 32 lets a '!' node stand as an operand of BinaryOperator and UnionList, which
            // refuse any other kind.
            return 32;
        }

        @Override
        public String getSymbol() {
            return "!";
        }
    }

    /**
     * Node for the range sign ':' as it comes from the parser.
     */
    public static class RangeSign extends ExpressionNode {
        public RangeSign(AccessTag tag) {}

        @Override
        public boolean setRightChecked(FormulaToken token, FormulaParser2 parser) {
            if (token == null) {
                parser.error("Absent reference after '!'");
                return false;
            }
            byte kind = token.getTypeCode();
            if (kind != -10 && kind != -1 && kind != 17 && kind != 21) {
                if (kind != 28) {
                    if (kind != 30) {
                        switch (kind) {
                            case -8:
                            case -7:
                            case -6:
                            case -5:
                            case -4:
                            case -3:
                                right = token;
                                return true;
                            default:
                                break;
                        }
                    } else {
                        int value = ((IntValue) token).value;
                        // A number on the right must lie in 1 to maxRow + 1. With maxRow 99 the
                        // range is 1 to 100. It is also accepted only after a number, a CellRef or
                        // a '!' node whose right side is a number, as in "3:5".
                        if (value > 0 && value <= parser.maxRow + 1
                                && (left.getTypeCode() == 30 || left.getTypeCode() == -1
                                || left.getTypeCode() == -4 && ((ExpressionNode) left).right.getTypeCode() == 30)) {
                            right = token;
                            return true;
                        }
                    }
                } else if (token == FormulaConsts.refError) {
                    right = token;
                    return true;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data after range sign ':': ");
                token.appendTo(sb);
                parser.error(sb);
                return false;
            }
            right = token;
            return true;
        }

        /**
         * Combines the operands into a range node where possible; with passCheck set the right
         * operand is left unresolved.
         */
        public final FormulaToken resolveRange(char[] cgm, FormulaParser2 parser, boolean passCheck) {
            // Dispatches on the left operand's type. Each branch either returns a resolved node,
            // reports an error and returns null, or falls through to the general RangeRef at the
            // end.
            byte kind = left.getTypeCode();
            if (kind != -4) {
                if (kind != -3) {
                    if (kind != -1) {
                        if (kind != 17) {
                            if (kind == 30) {
                                // A number on the left is only valid in strict mode; outside it
                                // the left side is reported and the result is null.
                                if (!parser.strict) {
                                    StringBuilder sb = MathStringHelpers.newBuilderWithString(
                                            "Invalid data for range sign ':': ");
                                    left.appendFormula(cgm, parser, sb);
                                    parser.error(sb);
                                    return null;
                                }
                                if (right.getTypeCode() == 30) {
                                    // Both ends are turned from 1-based numbers into index values
                                    // before building the range. "3:5" passes 2 and 4 to
                                    // CanvasUtil.toIndexValue.
                                    long leftIndex = CanvasUtil.toIndexValue(((IntValue) left).value - 1, true);
                                    long rightIndex = CanvasUtil.toIndexValue(((IntValue) right).value - 1, true);
                                    return new RangeNode(leftIndex, rightIndex);
                                }
                                if (right.getTypeCode() == -1) {
                                    long rightRef = ((CellRef) right).encodeRef(cgm, parser);
                                    // A CellRef on the right qualifies only if it encodes to
                                    // something other than 13510798882111488L and has bit
                                    // 0x10000000000000 set. Otherwise the range is reported.
                                    if (rightRef != 13510798882111488L && (rightRef & 0x10000000000000L) != 0L) {
                                        long leftIndex = CanvasUtil.toIndexValue(((IntValue) left).value - 1, true);
                                        return new RangeNode(leftIndex, rightRef);
                                    }
                                }
                                reportInvalidRange(cgm, parser);
                                return null;
                            }
                        } else {
                            ExpressionNode clause = (ExpressionNode) left;
                            // For (A:B!C1):D the inner right side is a '!' node with a CellRef
                            // left. The tree is turned into (A:B)!C1 : D, so A:B is resolved as
                            // the text before '!', and this node is resolved again with the '!'
                            // node as its left.
                            if (clause.right.getTypeCode() == -4) {
                                ExpressionNode sheet = (ExpressionNode) clause.right;
                                if (sheet.left.getTypeCode() == -1) {
                                    clause.right = sheet.left;
                                    sheet.left = clause;
                                    left = sheet;
                                    return resolve(cgm, parser);
                                }
                            }
                            // Otherwise the inner range is resolved with passCheck set. If it
                            // stays a type 17 node, its right end takes this node's left slot and
                            // the resolved result replaces that end, so (X:Y):Z is rebuilt as
                            // X:(Y:Z).
                            if ((left = ((RangeSign) left).resolveRange(cgm, parser, true)).getTypeCode() == 17) {
                                ExpressionNode range = (ExpressionNode) left;
                                left = range.right;
                                FormulaToken token = resolve(cgm, parser);
                                range.right = token;
                                if (token == null) {
                                    return null;
                                }
                                // A range result (type -5) makes the inner node the answer. Any
                                // other result keeps it as this node's left and goes on to the
                                // general RangeRef.
                                if (token.getTypeCode() == -5) {
                                    return range;
                                }
                                left = range;
                            }
                        }
                    } else {
                        // A CellRef on the left is encoded to a number, and the right side is
                        // encoded by its type. Types that cannot be encoded get
                        // 13510798882111488L.
                        long leftRef = ((CellRef) left).encodeRef(cgm, parser);
                        if (leftRef != 13510798882111488L) {
                            byte rkind = right.getTypeCode();
                            long rightRef;
                            if (rkind != -3) {
                                if (rkind == -1) {
                                    rightRef = ((CellRef) right).encodeRef(cgm, parser);
                                } else {
                                    if (rkind == 30) {
                                        if (!parser.strict) {
                                            reportInvalidRange(cgm, parser);
                                            return null;
                                        }
                                        // In strict mode, a left reference with bit
                                        // 0x10000000000000 set is paired with a number on the
                                        // right, after turning the number into an index value.
                                        if ((leftRef & 0x10000000000000L) != 0L) {
                                            long col = CanvasUtil.toIndexValue(((IntValue) right).value - 1, true);
                                            // An equal left reference and converted index give a
                                            // single SingleRefNode rather than a range.
                                            if (leftRef == col) {
                                                return new SingleRefNode(leftRef);
                                            }
                                            return new RangeNode(leftRef, col);
                                        }
                                    }
                                    rightRef = 13510798882111488L;
                                }
                            } else if (!parser.strict) {
                                rightRef = ((ReferenceToken) right).computeRelativeRef(cgm, parser);
                            } else {
                                rightRef = 13510798882111488L;
                            }
                            // 0x30000000000000 combines the two single bits tested elsewhere. The
                            // same reference on both ends, with either bit set, becomes one
                            // SingleRefNode.
                            if (leftRef == rightRef && (leftRef & 0x30000000000000L) != 0L) {
                                return new SingleRefNode(leftRef);
                            }
                            // Ends whose masked bits agree form a plain RangeNode. A mismatch with
                            // bit 0x10000000000000 set on the left is an error, and any other
                            // mismatch becomes a RangeRef.
                            if ((leftRef & 0x30000000000000L) == (rightRef & 0x30000000000000L)) {
                                return new RangeNode(leftRef, rightRef);
                            }
                            if ((leftRef & 0x10000000000000L) != 0L) {
                                reportInvalidRange(cgm, parser);
                                return null;
                            }
                            // With passCheck set, the right side stays unresolved for the caller;
                            // otherwise a failed resolution ends with null.
                            if (!passCheck && (right = right.resolve(cgm, parser)) == null) {
                                return null;
                            }
                            // With bit 0x20000000000000 set, the left cell text is resolved as a
                            // sheet, which the number reference is then read on.
                            if ((0x20000000000000L & leftRef) != 0L) {
                                return new RangeRef(new SheetQualifiedRefNode(CanvasUtil.resolveSheet(null,
                                        ((CellRef) left).readCellText(cgm), parser), leftRef), right);
                            }
                            return new RangeRef(new SingleRefNode(leftRef), right);
                        }
                        // A left that does not encode may still be the text before a sheet span.
                        // For A:B!C1 with both A and B accepted by parser.isNamed, the tree
                        // becomes (A:B)!C1, and the '!' node resolves "A:B" through
                        // resolveCellReference.
                        if (right.getTypeCode() == -4) {
                            ExpressionNode clause = (ExpressionNode) right;
                            if (clause.left.getTypeCode() == -1
                                    && parser.isNamed(((CellRef) left).readCellText(cgm))
                                    && parser.isNamed(((CellRef) clause.left).readCellText(cgm))) {
                                right = clause.left;
                                clause.left = this;
                                return clause.resolve(cgm, parser);
                            }
                        }
                    }
                } else {
                    // A ReferenceToken on the left is only turned into a number outside strict
                    // mode, and then follows the same masked-bit rules as the CellRef branch.
                    if (!parser.strict) {
                        long leftRef = ((ReferenceToken) left).computeRelativeRef(cgm, parser);
                        if (leftRef != 13510798882111488L) {
                            long rightRef;
                            if (right.getTypeCode() == -1) {
                                rightRef = ((CellRef) right).encodeRef(cgm, parser);
                            } else if (right.getTypeCode() == -3) {
                                rightRef = ((ReferenceToken) right).computeRelativeRef(cgm, parser);
                            } else {
                                rightRef = 13510798882111488L;
                            }
                            if ((leftRef & 0x30000000000000L) == (rightRef & 0x30000000000000L)) {
                                return new RangeNode(leftRef, rightRef);
                            }
                            if (!passCheck && (right = right.resolve(cgm, parser)) == null) {
                                return null;
                            }
                            return new RangeRef(new SingleRefNode(leftRef), right);
                        }
                    }
                    // In parser stage 1, a ReferenceToken with a tail before a '!' node with a
                    // CellRef left is regrouped the same way, making this range the left of the
                    // '!'.
                    if (parser.stage == 1 && right.getTypeCode() == -4 && ((ReferenceToken) left).tail != null) {
                        ExpressionNode clause = (ExpressionNode) right;
                        if (clause.left.getTypeCode() == -1) {
                            right = clause.left;
                            clause.left = this;
                            return clause.resolve(cgm, parser);
                        }
                    }
                }
                // General case: both operands are kept as they are in a RangeRef, with the right
                // one resolved first unless passCheck is set.
                if (!passCheck && (right = right.resolve(cgm, parser)) == null) {
                    return null;
                }
                return new RangeRef(left, right);
            }
            // For Sheet1!A1:B2, parsed as (Sheet1!A1):B2, the range A1:B2 is resolved first and
            // placed under the '!' node. A range or single reference result is then qualified by
            // the sheet through sheet.resolve.
            SheetRef sheet = (SheetRef) left;
            left = sheet.right;
            FormulaToken token = resolve(cgm, parser);
            sheet.right = token;
            if (token == null) {
                return null;
            }
            // Any other result puts the original right side back under the '!'. The range is then
            // built as a RangeRef from the resolved '!' node and this node's right.
            if (token.getTypeCode() != -5 && sheet.right.getTypeCode() != -6) {
                sheet.right = left;
                if (!passCheck && (right = right.resolve(cgm, parser)) == null) {
                    return null;
                }
                return new RangeRef(sheet.resolve(cgm, parser), right);
            }
            return sheet.resolve(cgm, parser);
        }

        @Override
        public FormulaToken measure(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            // Every pass resolves the range again and delegates to the node that resolveRange
            // returns. The operand rearrangements it makes stay on this node.
            return resolveRange(cgm, parser, false).measure(cgm, parser, emitter);
        }

        @Override
        public FormulaToken write(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            return resolveRange(cgm, parser, false).write(cgm, parser, emitter);
        }

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            return resolveRange(cgm, parser, false).toValue(cgm, parser);
        }

        @Override
        public boolean setLeft(FormulaToken token, FormulaParser2 parser) {
            // Accepts the same types as setRightChecked. A number only needs to lie in 1 to maxRow
            // + 1, because the right side is not known yet.
            byte kind = token.getTypeCode();
            if (kind != -10 && kind != -1 && kind != 17 && kind != 21) {
                if (kind != 28) {
                    if (kind != 30) {
                        switch (kind) {
                            case -8:
                            case -7:
                            case -6:
                            case -5:
                            case -4:
                            case -3:
                                left = token;
                                return true;
                            default:
                                break;
                        }
                    } else {
                        int value = ((IntValue) token).value;
                        if (value > 0 && value <= parser.maxRow + 1) {
                            left = token;
                            return true;
                        }
                    }
                } else if (token == FormulaConsts.refError) {
                    left = token;
                    return true;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data before range sign ':': ");
                token.appendTo(sb);
                parser.error(sb);
                return false;
            }
            left = token;
            return true;
        }

        public RangeSign() {}

        /**
         * Builds "Invalid reference: " with both operands as formula text around ':', skipping a
         * null side.
         */
        public final void reportInvalidRange(char[] cgm, FormulaParser2 parser) {
            StringBuilder sb = MathStringHelpers.newBuilderWithString("Invalid reference: ");
            FormulaToken leftToken = left;
            if (leftToken != null) {
                leftToken.appendFormula(cgm, parser, sb);
            }
            sb.append(':');
            FormulaToken rightToken = right;
            if (rightToken != null) {
                rightToken.appendFormula(cgm, parser, sb);
            }
            parser.error(sb);
        }

        @Override
        public byte getTypeCode() {
            // Type code 17 is shared with RangeRef, so checks for 17 elsewhere in this file match
            // both kinds of range node.
            return 17;
        }

        @Override
        public int getPrecedence() {
            return 1;
        }

        @Override
        public boolean addChild(FormulaToken token, FormulaParser2 parser) {
            return setRightChecked(token, parser);
        }

        @Override
        public FormulaToken resolve(char[] cgm, FormulaParser2 parser) {
            // passCheck false makes the general paths also resolve the right operand before
            // building a RangeRef.
            return resolveRange(cgm, parser, false);
        }

        @Override
        public int getKind() {
            return 32;
        }

        @Override
        public String getSymbol() {
            return ":";
        }
    }

    /**
     * Node for the list operator ','.
     */
    public static class UnionList extends ExpressionNode.BinaryOperator {
        public UnionList(AccessTag tag) {
            super(null);
        }

        @Override
        public FormulaToken resolve(char[] cgm, FormulaParser2 parser) {
            // A left of type 18 or 19 is handled at the end by moving that unary node above the
            // list.
            if (left.getTypeCode() != 18 && left.getTypeCode() != 19) {
                FormulaToken resolvedLeft = left.resolve(cgm, parser);
                left = resolvedLeft;
                // The left item must resolve to kind 32. A null or any other kind ends with an
                // "Invalid reference for list" error.
                if (resolvedLeft != null && resolvedLeft.getKind() == 32) {
                    if (right.getTypeCode() == 16) {
                        // Flattens lists nested to the right into lists nested to the left. U1(A,
                        // U2(B, C)) becomes U1(U2(A, B), C), with B resolved and checked as kind
                        // 32 on the way.
                        do {
                            ExpressionNode token = (ExpressionNode) right;
                            if (token.left.isOperator() && token.left.getTypeCode() != 16) {
                                ExpressionNode clause = (ExpressionNode) token.left;
                                // An operator with precedence above 2 found as an item is lifted
                                // above the list and resolved from there. This excludes lists,
                                // because of the type 16 test.
                                if (clause.getPrecedence() > 2) {
                                    right = clause.left;
                                    clause.left = this;
                                    token.left = clause.right;
                                    clause.right = token;
                                    return clause.resolve(cgm, parser);
                                }
                            }
                            right = token.right;
                            FormulaToken item = token.left.resolve(cgm, parser);
                            token.right = item;
                            if (item == null) {
                                return null;
                            }
                            if (item.getKind() != 32) {
                                parser.error("Invalid reference for list");
                                return null;
                            }
                            token.left = left;
                            left = token;
                        } while (right.getTypeCode() == 16);
                    }
                    // A right operand that is an operator with precedence above 2 is lifted above
                    // the list. For "A,B+1" the tree becomes AddOp(list(A, B), 1), which is then
                    // resolved.
                    if (right.isOperator()) {
                        ExpressionNode token = (ExpressionNode) right;
                        if (token.getPrecedence() > 2) {
                            right = token.left;
                            token.left = this;
                            return token.resolve(cgm, parser);
                        }
                    }
                    FormulaToken resolvedRight = right.resolve(cgm, parser);
                    right = resolvedRight;
                    if (resolvedRight == null) {
                        return null;
                    }
                    if (resolvedRight.getKind() != 32) {
                        parser.error("Invalid reference for list");
                        return null;
                    }
                    return this;
                }
                parser.error("Invalid reference for list");
                return null;
            }
            // The unary node takes this list as its operand. The list continues with the unary
            // node's old operand as its left, and the unary node is returned in place of the list.
            UnaryNode node = (UnaryNode) left;
            left = node.operand;
            node.operand = this;
            node.operand = resolve(cgm, parser);
            return node;
        }

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // When resolve returns a different node, that node builds the Value. Otherwise a list
            // BinaryExpr is made from both operands.
            FormulaToken node = resolve(cgm, parser);
            if (node != this) {
                return node.toValue(cgm, parser);
            }
            BinaryExpr p = BinaryExpr.newList();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public boolean setRightChecked(FormulaToken token, FormulaParser2 parser) {
            // The list accepts any right side here and defers its checks to resolve.
            right = token;
            return true;
        }

        @Override
        public byte getTypeCode() {
            return 16;
        }

        @Override
        public int getPrecedence() {
            // Precedence 7 is the highest value in this file. UnionList.resolve lifts operators
            // above 2 over the list.
            return 7;
        }

        @Override
        public boolean setLeft(FormulaToken token, FormulaParser2 parser) {
            left = token;
            return true;
        }

        @Override
        public String getSymbol() {
            return ",";
        }
    }

    /**
     * Base class of the operators whose operands must both be references.
     */
    public abstract static class BinaryOperator extends ExpressionNode {
        /**
         * Cached type kind of the operands, zero until computed.
         */
        public byte typeCache = 0;

        public BinaryOperator(AccessTag tag) {}

        /**
         * Computes the type kind of the given operand tree.
         */
        public final byte computeTypeKind(FormulaToken token) {
            // Types -1, -4, -7 and -8 give 9, and type 28 gives 7. Types -6 and -5 give 9 when
            // CanvasUtil.findTextValue finds text and 6 otherwise. Type 21 looks through its
            // operand, and other non-operators give 6.
            byte kind = token.getTypeCode();
            if (kind != -10) {
                if (kind != -1) {
                    if (kind == 21) {
                        return computeTypeKind(((UnaryNode) token).operand);
                    }
                    if (kind == 28) {
                        return 7;
                    }
                    if (kind != -8 && kind != -7) {
                        if (kind == -6 || kind == -5) {
                            if (CanvasUtil.findTextValue(token) != null) {
                                return 9;
                            }
                            return 6;
                        }
                        if (kind != -4) {
                            if (token.isOperator()) {
                                ExpressionNode clause = (ExpressionNode) token;
                                // An operator takes its left side's kind unless that is 6, then
                                // its right side's kind. For two CellRef operands the left already
                                // gives 9.
                                byte leftKind = computeTypeKind(clause.left);
                                if (leftKind != 6) {
                                    return leftKind;
                                }
                                return computeTypeKind(clause.right);
                            }
                            return 6;
                        }
                    }
                }
                return 9;
            }
            ByteSpanNode span = (ByteSpanNode) token;
            // A byte span is classified by its first byte: values in the listed set give 9, all
            // others give 6.
            switch (span.data[span.offset]) {
                case 33:
                case 34:
                case 35:
                case 57:
                case 58:
                case 59:
                case 65:
                case 66:
                case 67:
                case 89:
                case 90:
                case 91:
                case 97:
                case 98:
                case 99:
                case 121:
                case 122:
                case 123:
                    return 9;
                default:
                    return 6;
            }
        }

        @Override
        public boolean setRightChecked(FormulaToken token, FormulaParser2 parser) {
            // Only kind 32 operands are accepted; anything else reports "Invalid reference for
            // sign" followed by this node's symbol.
            if (token.getKind() == 32) {
                right = token;
                return true;
            }
            reportInvalidSign(parser);
            return false;
        }

        public final void reportInvalidSign(FormulaParser2 parser) {
            parser.error(MathStringHelpers.newBuilderWithString("Invalid reference for sign '")
                    .append(getSymbol()).append("'"));
        }

        @Override
        public FormulaToken measure(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            // If resolution replaced this node, the replacement is measured instead; a null means
            // the error was reported.
            FormulaToken token = resolve(cgm, parser);
            if (token == null) {
                return null;
            }
            if (token != this) {
                return token.measure(cgm, parser, emitter);
            }
            int nextPos;
            // Sizing must match write byte for byte. A type 28 operand takes 1 marker byte
            // plus 4 or 6 skipped bytes, and the operator takes 1 byte. Two error operands in
            // compact mode need 5 + 5 + 1 = 11 bytes.
            if (left.getTypeCode() == 28) {
                if (right.getTypeCode() == 28) {
                    emitter.offset += parser.compact ? 10 : 14;
                } else {
                    emitter.offset += parser.compact ? 5 : 7;
                    right = right.measure(cgm, parser, emitter);
                }
                nextPos = emitter.offset + 1;
            } else {
                if (right.getTypeCode() == 28) {
                    left = left.measure(cgm, parser, emitter);
                    nextPos = emitter.offset + (parser.compact ? 6 : 8);
                } else {
                    // The outermost node (colFlag false) reserves its header together with the
                    // operator byte. Kind 9 takes 3 + 1 = 4 bytes, kinds 6 and 7 take 7 + 1 = 8,
                    // and kind 6 also takes 20 bytes of the extra area.
                    if (!parser.colFlag) {
                        if (typeCache == 0) {
                            typeCache = computeTypeKind(this);
                        }
                        byte kind = typeCache;
                        if (kind == 9) {
                            emitter.offset += 4;
                        } else if (kind == 6) {
                            emitter.offset += 8;
                            emitter.extraPosition += 20;
                        } else {
                            emitter.offset += 8;
                        }
                        // colFlag stays true while the operands are measured, so nested operators
                        // of this class add no header. The operator byte is already counted, so
                        // the method returns without using nextPos.
                        parser.colFlag = true;
                        if ((left = left.measure(cgm, parser, emitter)) == null) {
                            return null;
                        }
                        if ((right = right.measure(cgm, parser, emitter)) == null) {
                            return null;
                        }
                        parser.colFlag = false;
                        return this;
                    }
                    // A nested operator (colFlag true) counts only its operands and one operator
                    // byte.
                    if ((left = left.measure(cgm, parser, emitter)) == null) {
                        return null;
                    }
                    if ((right = right.measure(cgm, parser, emitter)) == null) {
                        return null;
                    }
                    nextPos = emitter.offset + 1;
                }
            }
            emitter.offset = nextPos;
            return this;
        }

        @Override
        public FormulaToken write(char[] cgm, FormulaParser2 parser, CodeWriter emitter) {
            // The replacement node, if any, is written instead, just as measure measured it.
            FormulaToken token = resolve(cgm, parser);
            if (token != this) {
                return token.write(cgm, parser, emitter);
            }
            int mode = parser.mode;
            // Operands are written in mode 32, while the header byte below is built from the
            // caller's mode, which is restored at the end.
            parser.mode = 32;
            // A type 28 operand is not written: a byte 42 and 4 or 6 bytes left as they are take
            // its place. No header is written in these cases.
            if (left.getTypeCode() == 28) {
                emitter.bytes[emitter.offset++] = 42;
                emitter.offset += parser.compact ? 4 : 6;
                if (right.getTypeCode() != 28) {
                    right = right.write(cgm, parser, emitter);
                } else {
                    emitter.bytes[emitter.offset++] = 42;
                    emitter.offset += parser.compact ? 4 : 6;
                }
            } else if (right.getTypeCode() != 28) {
                if (parser.colFlag) {
                    if ((left = left.write(cgm, parser, emitter)) == null) {
                        return null;
                    }
                    if ((right = right.write(cgm, parser, emitter)) == null) {
                        return null;
                    }
                } else {
                    if (typeCache == 0) {
                        typeCache = computeTypeKind(this);
                    }
                    byte kind = typeCache;
                    if (kind == 9) {
                        // Kind 9 header: a type byte and a 2-byte length. With the header at 100
                        // and 10 operand bytes, the offset ends at 113 and the length 113 - 100 -
                        // 2 = 11 covers the operands and the operator byte that follows.
                        int ifPos = emitter.offset;
                        emitter.bytes[ifPos] = (byte) (mode | 9);
                        emitter.offset = ifPos + 3;
                        parser.colFlag = true;
                        if ((left = left.write(cgm, parser, emitter)) == null) {
                            return null;
                        }
                        if ((right = right.write(cgm, parser, emitter)) == null) {
                            return null;
                        }
                        parser.colFlag = false;
                        // length of the operand code behind the header
                        ByteUtil2.writeShort(emitter.bytes, ifPos + 1, (short) (emitter.offset - ifPos - 2));
                    } else {
                        // Kinds 6 and 7 get a 7-byte header with the length at ifPos + 5. With 10
                        // operand bytes it is (ifPos + 17) - ifPos - 6 = 11, again counting the
                        // operator byte.
                        int ifPos = emitter.offset;
                        byte[] buffer = emitter.bytes;
                        buffer[ifPos] = (byte) (kind & 0xff | mode);
                        if (kind == 7) {
                            buffer[ifPos + 1] = 23;
                        } else if (kind == 6) {
                            // Marks the next 20-byte slot of the extra area and moves past it, the
                            // same 20 bytes that measure added to extraPosition.
                            int altPos = emitter.extraPosition;
                            buffer[altPos] = 1;
                            emitter.extraPosition = altPos + 20;
                        }
                        emitter.offset += 7;
                        parser.colFlag = true;
                        if ((left = left.write(cgm, parser, emitter)) == null) {
                            return null;
                        }
                        if ((right = right.write(cgm, parser, emitter)) == null) {
                            return null;
                        }
                        parser.colFlag = false;
                        // length of the operand code behind the header
                        ByteUtil2.writeShort(emitter.bytes, ifPos + 5, (short) (emitter.offset - ifPos - 6));
                    }
                }
            } else {
                // With only the right side of type 28, the left side is written normally and is
                // followed by the same 42 byte and gap.
                left = left.write(cgm, parser, emitter);
                emitter.bytes[emitter.offset++] = 42;
                emitter.offset += parser.compact ? 4 : 6;
            }
            // The caller's mode comes back before the operator byte is written, in the position
            // measure counted.
            parser.mode = mode;
            emitter.bytes[emitter.offset++] = getTypeCode();
            return this;
        }

        /**
         * Resolves both operands, which must be references.
         */
        @Override
        public FormulaToken resolve(char[] cgm, FormulaParser2 parser) {
            // Both sides must resolve to kind 32. The left is checked before the right is
            // resolved, and the first failure ends with null.
            FormulaToken resolvedLeft = left.resolve(cgm, parser);
            left = resolvedLeft;
            if (resolvedLeft == null) {
                return null;
            }
            if (resolvedLeft.getKind() != 32) {
                reportInvalidSign(parser);
                return null;
            }
            FormulaToken resolvedRight = right.resolve(cgm, parser);
            right = resolvedRight;
            if (resolvedRight == null) {
                return null;
            }
            if (resolvedRight.getKind() != 32) {
                reportInvalidSign(parser);
                return null;
            }
            return this;
        }

        @Override
        public int getKind() {
            // Kind 32 lets operators of this class be operands of each other and of lists.
            return 32;
        }

        @Override
        public boolean setLeft(FormulaToken token, FormulaParser2 parser) {
            // Same kind 32 check as setRightChecked, with the same error message.
            if (token.getKind() == 32) {
                left = token;
                return true;
            }
            reportInvalidSign(parser);
            return false;
        }
    }

    /**
     * Node for the '&lt;&gt;' operator.
     */
    public static class NotEqualOp extends ExpressionNode {
        public NotEqualOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // The comparisons build dedicated ComparisonOperator values, while the arithmetic
            // nodes use BinaryExpr.newOperator with their type code.
            BinaryExpr p = new ComparisonOperator.NotEqual();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            // Type code 14 is the byte write emits after both operands.
            return 14;
        }

        @Override
        public int getPrecedence() {
            // Precedence 6 is shared by all comparisons and '&', below the list's 7.
            return 6;
        }

        @Override
        public String getSymbol() {
            return "<>";
        }
    }

    /**
     * Node for the '=' operator.
     */
    public static class EqualOp extends ExpressionNode {
        public EqualOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            BinaryExpr p = new ComparisonOperator.Equal();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            // Type code 11, written after the operands by ExpressionNode.write.
            return 11;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }

        @Override
        public String getSymbol() {
            return "=";
        }
    }

    /**
     * Node for the '&lt;' operator.
     */
    public static class LessThanOp extends ExpressionNode {
        public LessThanOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            BinaryExpr p = new ComparisonOperator.Less();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            // Type code 9, written after the operands by ExpressionNode.write.
            return 9;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }

        @Override
        public String getSymbol() {
            return "<";
        }
    }

    /**
     * Node for the '&lt;=' operator.
     */
    public static class LessEqualOp extends ExpressionNode {
        public LessEqualOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            BinaryExpr p = new ComparisonOperator.LessEqual();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            // Type code 10, written after the operands by ExpressionNode.write.
            return 10;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }

        @Override
        public String getSymbol() {
            return "<=";
        }
    }

    /**
     * Node for the '&gt;=' operator.
     */
    public static class GreaterEqualOp extends ExpressionNode {
        public GreaterEqualOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            BinaryExpr p = new ComparisonOperator.GreaterEqual();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            // Type code 12, written after the operands by ExpressionNode.write.
            return 12;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }

        @Override
        public String getSymbol() {
            return ">=";
        }
    }

    /**
     * Node for the '&gt;' operator.
     */
    public static class GreaterThanOp extends ExpressionNode {
        public GreaterThanOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            BinaryExpr p = new ComparisonOperator.Greater();
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            // Type code 13, written after the operands by ExpressionNode.write.
            return 13;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }

        @Override
        public String getSymbol() {
            return ">";
        }
    }

    /**
     * Node for the range intersection operator ' ' (space).
     */
    public static class IntersectOp extends ExpressionNode.BinaryOperator {
        public IntersectOp(AccessTag tag) {
            super(null);
        }

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // The Value uses operator 15, the same code this node writes.
            BinaryExpr p = BinaryExpr.newOperator((byte) 15);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 15;
        }

        @Override
        public int getPrecedence() {
            // Precedence 2 is the limit UnionList.resolve uses: operators above 2 are lifted over
            // a list, while intersection stays inside it.
            return 2;
        }

        @Override
        public String getSymbol() {
            // The symbol is a single space, so appendTo prints "A1 B1" for two references.
            return " ";
        }
    }

    /**
     * Node for the '&amp;' operator.
     */
    public static class ConcatOp extends ExpressionNode {
        public ConcatOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // Operator code 8 matches getTypeCode. Concatenation takes any operands, because
            // setLeft and setRightChecked are inherited without kind checks.
            BinaryExpr p = BinaryExpr.newOperator((byte) 8);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 8;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }

        @Override
        public String getSymbol() {
            return "&";
        }
    }

    /**
     * Node for the '^' operator.
     */
    public static class PowerOp extends ExpressionNode {
        public PowerOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            BinaryExpr p = BinaryExpr.newOperator((byte) 7);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 7;
        }

        @Override
        public int getPrecedence() {
            // Precedence 3 is the lowest among the arithmetic operators. Multiply and divide use
            // 4, and add and subtract use 5.
            return 3;
        }

        @Override
        public String getSymbol() {
            return "^";
        }
    }

    /**
     * Node for the '/' operator.
     */
    public static class DivideOp extends ExpressionNode {
        public DivideOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // Operator code 6 matches the byte this node writes after its operands.
            BinaryExpr p = BinaryExpr.newOperator((byte) 6);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 6;
        }

        @Override
        public int getPrecedence() {
            return 4;
        }

        @Override
        public String getSymbol() {
            return "/";
        }
    }

    /**
     * Node for the '*' operator.
     */
    public static class MultiplyOp extends ExpressionNode {
        public MultiplyOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // Operator code 5 matches the byte this node writes after its operands.
            BinaryExpr p = BinaryExpr.newOperator((byte) 5);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 5;
        }

        @Override
        public int getPrecedence() {
            return 4;
        }

        @Override
        public String getSymbol() {
            return "*";
        }
    }

    /**
     * Node for the binary '-' operator.
     */
    public static class SubtractOp extends ExpressionNode {
        public SubtractOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // Operator code 4 matches the byte this node writes after its operands.
            BinaryExpr p = BinaryExpr.newOperator((byte) 4);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 4;
        }

        @Override
        public int getPrecedence() {
            return 5;
        }

        @Override
        public String getSymbol() {
            return "-";
        }
    }

    /**
     * Node for the binary '+' operator.
     */
    public static class AddOp extends ExpressionNode {
        public AddOp(AccessTag tag) {}

        @Override
        public Value toValue(char[] cgm, FormulaParser2 parser) {
            // Operator code 3 matches the byte this node writes after its operands.
            BinaryExpr p = BinaryExpr.newOperator((byte) 3);
            p.left = left.toValue(cgm, parser);
            p.right = right.toValue(cgm, parser);
            return p;
        }

        @Override
        public byte getTypeCode() {
            return 3;
        }

        @Override
        public int getPrecedence() {
            // Precedence 5 is shared with subtraction. Both lie above 2, so UnionList.resolve
            // lifts them over a list.
            return 5;
        }

        @Override
        public String getSymbol() {
            return "+";
        }
    }
}
