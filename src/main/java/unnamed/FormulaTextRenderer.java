/*
 * Turns a formula's token bytes into formula text without building a tree. The constructor picks a
 * token reader (a text stream or a code-instruction reader) and parseTokens walks its opcodes in
 * order. Each operand is appended to the shared buffer behind one operand-marker character, and
 * its start offset is pushed onto operandStack. Operators and functions later pop those offsets
 * and overwrite the marker or insert text right after it, so postfix tokens become infix text in
 * place. Sheet prefixes and names are cached in textCache and rowCache until init clears them, and
 * the character at index 0 finally becomes '='.
 */
package unnamed;

import java.util.HashMap;
import java.util.Stack;

/**
 * Reads workbook, dialect, targetFormat, ownerKind, localized, operandMarker and the array
 * separators from the base renderer. Its methods must run one rendering at a time, because out,
 * operandStack and the caches are instance state.
 */
public class FormulaTextRenderer extends BaseFormulaRenderer {

    /**
     * The buffer of the rendering in progress. parseTokens sets it to the caller's builder, and
     * every append helper below writes to it, so those helpers are only meaningful while
     * parseTokens runs.
     */
    public StringBuilder out;
    /**
     * Size of calcChain at construction. getRefText stores prefixes under the reference index
     * (below this value), and single-sheet prefixes are stored under cacheOffset + sheetIndex, so
     * the two kinds of key cannot collide in textCache.
     */
    public int cacheOffset;
    /**
     * One past the last sheet key (cacheOffset + sheet count); getSelfSheetPrefix stores the
     * file-name prefix under it.
     */
    public int cacheKey;
    /**
     * Integer-keyed cache of sheet-prefix strings, filled lazily by getRefText, getRefSheet and
     * getSelfSheetPrefix.
     */
    public HashMap textCache;
    /**
     * Cache of rendered names: Integer keys from name tokens and Long keys (sheet reference in the
     * high 32 bits, name index in the low) from external-name tokens. An Integer never equals a
     * Long, so both kinds share one map.
     */
    public HashMap rowCache;
    public BaseCodeReader tokens;
    /**
     * File-name prefix such as "Book.xlsx!", computed once by getSelfSheetPrefix and reset to null
     * by init.
     */
    public String sheetName = null;
    /**
     * Start offsets (Integer) into out, one per pending operand; each offset points at that
     * operand's marker character.
     */
    public Stack operandStack = new Stack();
    /**
     * True only for formula type 2 with usage 6 to 9. It makes external book numbers go through
     * indexMap and makes string literals go through TextChecks.validate.
     */
    public boolean inArrayContext;
    /**
     * Maps a supporting-book index to the number written inside "[n]" when inArrayContext is set;
     * dropped books keep the default 0.
     */
    public int[] indexMap;

    /**
     * Takes the workbook from the sheet's workbook settings and then records the sheet itself,
     * which the in-table test of appendArea and the cell lookup of token kind 7 need.
     */
    public FormulaTextRenderer(WorkbookSheet classInfo, int formulaType, boolean option) {
        this(classInfo.workbook.workbookSettings, formulaType, option, 255);
        this.sheet = classInfo;
    }

    /**
     * Uses no option and the default usage 255, which leaves inArrayContext false.
     */
    public FormulaTextRenderer(Workbook book, int formulaType) {
        this(book, formulaType, false, 255);
    }

    /**
     * The text-mode flag follows whether the workbook is OOXML.
     */
    public FormulaTextRenderer(Workbook book, int formulaType, boolean option, int usage) {
        this(book, formulaType, option, usage, book.isOoxml());
    }

    public FormulaTextRenderer(Workbook book, int formulaType, boolean option, int usage, boolean textMode) {
        super(book, formulaType, option, usage, textMode);
        // calcChain size is read once here, so references added to calcChain later would share
        // keys with sheet prefixes.
        int sheetRefCount = this.cacheOffset = this.workbook.calcChain.size();
        this.cacheKey = this.workbook.getSheetCount() + sheetRefCount;
        this.tokens = this.textMode ? new TextTokenStream() : new CodeInstructionReader();
        // Only formula type 2 changes anything: usage 15 also turns reference checks off, usage 6
        // to 9 builds indexMap, and every other combination just leaves inArrayContext false.
        if (formulaType == 2) {
            if (usage == 15) {
                this.inArrayContext = false;
                this.checkReferences = false;
                return;
            }
            if (usage != 16) {
                switch (usage) {
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        this.inArrayContext = true;
                        // Starting at -1 makes the numbering one-based and closes gaps left by
                        // dropped books. Books [kept, dropped, kept] give indexMap [1, 0, 2]:
                        // 0-(-1)=1, then skipped becomes 0, then 2-0=2.
                        int skipped = -1;
                        SupportingBookList nameTable = this.workbook.supportingBooks;
                        if (nameTable.count() > 0) {
                            this.indexMap = new int[nameTable.count()];
                            for (int index = 0; index < this.indexMap.length; index++) {
                                SupportingBook book1 = nameTable.get(index);
                                // A book is dropped when it is removed, or when it has a blank or
                                // null target and is of type 0 or the renderer is not in text
                                // mode; the && binds tighter than the outer ||.
                                if (book1.isRemoved() || (book1.type == 0 || !this.textMode)
                                        && (book1.getTarget() == null || "".equals(book1.getTarget().trim()))) {
                                    skipped++;
                                } else {
                                    this.indexMap[index] = index - skipped;
                                }
                            }
                        }
                        return;
                    }
                    default:
                        break;
                }
            }
        }
        this.inArrayContext = false;
    }

    /**
     * Error tokens carry one code byte, and EvalError supplies its text.
     */
    public String nameOf(byte b) {
        return EvalError.errorText(b);
    }

    /**
     * Text for an external-name token. The reference is resolved through calcChain and its book
     * through supportingBooks. A missing or removed book falls back to the workbook's own defined
     * name; otherwise the book's name list supplies the name and qualifyName adds the prefix by
     * book type.
     */
    public String renderRef(int refIndex, int nameIndex) {
        ExternSheetRef ref = this.workbook.calcChain.get(refIndex);
        // A missing reference renders as "#REF!", and so does a first sheet of 65535 when
        // targetFormat is 2.
        if (ref == null || (this.targetFormat == 2 && (ref.firstSheet & 0xffff) == 65535)) {
            return "#REF!";
        }
        ItemListBase books = this.workbook.supportingBooks;
        // The book index is masked to unsigned 16 bits; an index past the list leaves book null,
        // which takes the defined-name branch.
        SupportingBook book = (books == null || (ref.bookIndex & 0xffff) >= books.count()) ? null : this.workbook.supportingBooks.get(ref.bookIndex & 0xffff);
        if (book == null || book.isRemoved()) {
            String str = "";
            DefinedNameEntry name = this.workbook.definedNames.get(nameIndex);
            int sheetIndex = name.record.sheetIndex;
            // A non-zero sheetIndex marks a sheet-scoped name and is treated as one-based. A first
            // sheet of 65534 on the reference takes the prefix of that scope sheet; otherwise the
            // reference's own sheet text is used.
            if (sheetIndex != 0) {
                if ((ref.firstSheet & 0xffff) == 65534) {
                    str = getRefSheet(sheetIndex - 1);
                } else {
                    str = getRefText(refIndex);
                }
            } else if (this.useBookIndex || this.ownerKind != 3) {
                if (this.useBookIndex) {
                    str = "[0]!";
                } else {
                    str = getSelfSheetPrefix();
                }
            }
            return (this.localized && name.getFlags() == 0) ? MathStringHelpers.builderOf(str).append(name.record.name).toString() : MathStringHelpers.builderOf(str).append(name.record.name).toString();
        } else if (this.localized) {
            BoundName boundName = (BoundName) book.names.get(nameIndex);
            int kind = book.type;
            String text;
            if (boundName.isBuiltIn()) {
                text = boundName.record.name;
            } else {
                text = boundName.record.name;
            }
            return qualifyName(refIndex, kind, text);
        } else {
            return qualifyName(refIndex, book.type, ((BoundName) book.names.get(nameIndex)).record.name);
        }
    }

    /**
     * Builds the external prefix "path[file]sheet!" or "[n]sheet!". The sheet part is worked out
     * first, and may open an apostrophe at the start of sb. The book part follows, then the sheet
     * part, the closing apostrophe and '!'. Example: path "C:/data/Book.xlsx" and sheet "Q1" (not
     * needing quotes) give "'C:\data\[Book.xlsx]Q1'!".
     */
    public final String renderSheetRef(int bookIndex, int firstSheet, int lastSheet) {
        SupportingBook book = this.workbook.supportingBooks.items.get(bookIndex);
        StringBuilder sb = new StringBuilder();
        // A first sheet of 65535 keeps this text as the sheet part, so it is written after the
        // book part and followed by '!'.
        String str = "#REF";
        boolean quoted;
        if (firstSheet != 65535) {
            if (firstSheet != 65534) {
                String[] names = book.sheetNames;
                // No sheet-name list or an index outside it leaves the sheet part as "#REF"
                // unquoted.
                if (names == null || firstSheet < 0 || firstSheet >= names.length) {
                    quoted = false;
                } else if (this.inArrayContext || !book.isSheetless()) {
                    String[] sheetNames = book.sheetNames;
                    str = sheetNames[firstSheet];
                    if (str != null) {
                        // A valid, different last sheet turns the part into "First:Last", and the
                        // whole range is quoted as one string.
                        if (firstSheet != lastSheet && lastSheet > -1 && lastSheet < sheetNames.length) {
                            str = ByteUtil2.asString(new StringBuilder(str.length() << 1).append(str).append(':').append(book.sheetNames[lastSheet]));
                        }
                        if (this.dialect == 14) {
                            quoted = CanvasUtil.needsQuotes(str);
                        } else {
                            quoted = CanvasUtil.needsQuotes(str);
                        }
                        if (quoted) {
                            sb.append('\'');
                            // Apostrophes inside a quoted name are doubled, as in "Bob's" becoming
                            // "Bob''s".
                            str = StringHelper.replace(str, "'", "''");
                        }
                    } else {
                        str = "";
                        quoted = false;
                    }
                } else {
                    str = "";
                    quoted = false;
                }
            } else {
                str = "";
                quoted = false;
            }
        } else {
            quoted = false;
        }
        // Book-index mode skips the path entirely and writes "[n]" instead.
        if (!this.useBookIndex) {
            int kind = book.type;
            if (kind != 3 && kind != 4) {
                String path = book.resolvePath(this.context);
                // With neither a path nor a sheet part, the whole prefix is empty, so no lone "!"
                // is written.
                if (StringHelper.isEmpty(path)) {
                    if ("".equals(str)) {
                        return "";
                    }
                } else {
                    String escaped;
                    // An apostrophe already opened for the sheet part also covers the path.
                    // Otherwise one is opened here and quoted is set, so it gets closed before
                    // '!'.
                    if (quoted) {
                        escaped = StringHelper.replace(path, "'", "''");
                    } else {
                        sb.append('\'');
                        escaped = StringHelper.replace(path, "'", "''");
                        quoted = true;
                    }
                    // Forward slashes become backslashes before the last backslash is searched, so
                    // "C:/data/Book.xlsx" splits at "C:\data\".
                    String file = escaped.replace('/', '\\');
                    // With first sheet 65534 no sheet follows, so the path is written whole,
                    // without brackets around the file name.
                    if (firstSheet != 65534) {
                        int lastIndexOf = file.lastIndexOf(92);
                        int nameStart;
                        if (lastIndexOf > -1) {
                            nameStart = lastIndexOf + 1;
                            sb.append(file, 0, nameStart + 0);
                        } else if (file.length() > 2 && file.charAt(1) == ':') {
                            nameStart = 3;
                            sb.append(file, 0, 3);
                        } else {
                            // no directory part: the file name itself is written
                            nameStart = -1;
                            // dropQuote removes the apostrophe this branch opened at index 0 when
                            // the bare file name turns out not to need quoting.
                            boolean dropQuote = false;
                            if (!StringHelper.isEmpty(str)) {
                                sb.append('[');
                                sb.append(file);
                                sb.append(']');
                                // For that one relationship type, quoting is kept only if the file
                                // name holds a space, '!', apostrophe, '+', '-' or a bracket.
                                if (quoted && "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing".equals(book.relationshipType)) {
                                    char[] charArray = file.toCharArray();
                                    quoted = false;
                                    for (int index = 0; index < charArray.length; index++) {
                                        char ch = charArray[index];
                                        if (ch == ' ' || ch == '!' || ch == '\'' || ch == '+' || ch == '-' || ch == '[' || ch == ']') {
                                            quoted = true;
                                            break;
                                        }
                                    }
                                    dropQuote = !quoted;
                                }
                            } else {
                                sb.append(file);
                                if (quoted) {
                                    // Without a sheet part the file name stands alone, and
                                    // CanvasUtil.needsQuotes decides whether the opening
                                    // apostrophe stays.
                                    quoted = CanvasUtil.needsQuotes(file);
                                    dropQuote = !quoted;
                                }
                            }
                            if (dropQuote) {
                                sb.delete(0, 1);
                            }
                        }
                        // A directory part was written above, so only the file name goes into
                        // brackets, giving "C:\data\[Book.xlsx]".
                        if (nameStart >= 0) {
                            String fileName = file.substring(nameStart);
                            sb.append('[');
                            sb.append(fileName);
                            sb.append(']');
                        }
                    } else {
                        sb.append(file);
                    }
                }
            } else {
                // Book types 3 and 4 are written from their two link parts as "first|second", and
                // the second is quoted when needsQuotes says so.
                String[] target = book.getLinkParts();
                sb.append(target[0]);
                sb.append("|");
                if (CanvasUtil.needsQuotes(target[1])) {
                    sb.append('\'');
                    sb.append(StringHelper.replace(target[1], "'", "''"));
                    sb.append('\'');
                } else {
                    sb.append(target[1]);
                }
            }
        } else {
            sb.append('[');
            // In array context the compacted number from indexMap is used; otherwise the book
            // index plus one, so book 0 is written "[1]".
            sb.append(this.inArrayContext ? this.indexMap[bookIndex] : bookIndex + 1);
            sb.append(']');
        }
        sb.append(str);
        // The apostrophe opened for the sheet or the path is closed before '!'.
        if (quoted) {
            sb.append('\'');
        }
        return ByteUtil2.asString(sb.append('!'));
    }

    /**
     * Writes a double as plain decimal text with the configured decimal separator. Values from
     * 1e21 upward or with magnitude at most 1e-21 go to NumberFormat2.format, with '.' swapped for
     * the separator when localized.
     */
    public void appendNumber(double d, StringBuilder sb) {
        if (d >= 1.0E21d || Math.abs(d) <= 1.0E-21d) {
            char separator = this.decimalSeparator;
            if (this.localized && separator != '.') {
                sb.append(NumberFormat2.format(d).replace('.', separator));
                return;
            } else {
                sb.append(NumberFormat2.format(d));
                return;
            }
        }
        char separator = this.decimalSeparator;
        if (d == 0.0d) {
            sb.append('0');
            return;
        }
        boolean negative = d < 0.0d;
        if (negative) {
            d = -d;
        }
        // The exponent is floor(log10(d)), so d times 10 to the minus exponent lies in [1, 10) and
        // its digits read "d.ddd". For 1234.5 the exponent is 3 and the digits are "1.2345".
        int exponent = (int) Math.floor(Math.log10(d));
        int negExponent = -exponent;
        // digits of the mantissa as "d.ddd"
        char[] charArray = NumberFormat2.toPlainDigits(Math.pow(10.0d, negExponent) * d).toCharArray();
        // Negative exponent: 0.00123 has exponent -3, so "0." is written, then two zeros, then
        // '1', and the tail "23" is appended at the end, giving "0.00123".
        if (exponent < 0) {
            int leadingZeros = negExponent - 1;
            if (negative) {
                sb.append('-');
            }
            sb.append('0');
            sb.append(separator);
            for (int n = 0; n < leadingZeros; n++) {
                sb.append('0');
            }
            sb.append(charArray[0]);
            if (charArray.length <= 2) {
                return;
            }
        } else {
            // pointAt is where the separator falls within the digit array. For "1.2345" with
            // exponent 3 it is 5: '1', then "234", separator, "5", giving "1234.5".
            int pointAt = exponent + 2;
            if (pointAt < charArray.length) {
                if (negative) {
                    sb.append('-');
                }
                sb.append(charArray[0]);
                sb.append(charArray, 2, pointAt - 2);
                sb.append(separator);
                sb.append(charArray, pointAt, charArray.length - pointAt);
                return;
            } else if (pointAt == charArray.length) {
                if (negative) {
                    sb.append('-');
                }
                sb.append(charArray[0]);
            } else {
                if (negative) {
                    sb.append('-');
                }
                sb.append(charArray[0]);
                if (charArray.length > 2) {
                    sb.append(charArray, 2, charArray.length - 2);
                    for (int length = charArray.length; length < pointAt; length++) {
                        sb.append('0');
                    }
                    return;
                }
                for (int n = 2; n < pointAt; n++) {
                    sb.append('0');
                }
                return;
            }
        }
        sb.append(charArray, 2, charArray.length - 2);
    }

    /**
     * Wraps pending operands in a call. Zero arguments push a new operand "name()". Otherwise
     * argCount-1 offsets are popped, so the first argument's offset stays on top, and "name(" is
     * inserted right after its marker. The markers of later arguments stay between them as
     * separators, and the function takes the first argument's place on the stack.
     */
    public final void appendFunction(String str, int argCount) {
        if (argCount == 0) {
            this.operandStack.push(Integer.valueOf(this.out.length()));
            this.out.append(this.operandMarker);
            this.out.append(str);
            this.out.append("()");
            return;
        }
        if (argCount == 1) {
            StringBuilder sb = this.out;
            // With one argument the stack depth is unchanged: the argument's entry now stands for
            // the whole call.
            int intValue = ((Integer) this.operandStack.peek()).intValue() + 1;
            StringBuilder call = new StringBuilder();
            call.append(str);
            call.append("(");
            sb.insert(intValue, call.toString());
            this.out.append(')');
            return;
        }
        while (argCount > 1) {
            this.operandStack.pop();
            argCount--;
        }
        StringBuilder sb = this.out;
        int intValue = ((Integer) this.operandStack.peek()).intValue() + 1;
        StringBuilder call = new StringBuilder();
        call.append(str);
        call.append("(");
        sb.insert(intValue, call.toString());
        this.out.append(')');
    }

    /**
     * Sheet prefix for a calcChain reference, cached under the reference index. Books other than
     * the current window book that exist and are not of type 1 go through renderSheetRef. Others
     * are local sheets built by buildSheetPrefix; a single local sheet shares the cacheOffset +
     * sheet key with getRefSheet.
     */
    public String getRefText(int refIndex) {
        // A fresh map skips the lookup, since nothing can be cached yet.
        if (this.textCache == null) {
            this.textCache = new HashMap();
        } else {
            Object obj = this.textCache.get(refIndex);
            if (obj != null) {
                return (String) obj;
            }
        }
        ExternSheetRef ref = this.workbook.calcChain.get(refIndex);
        String str;
        int bookIndex = ref.bookIndex & 0xffff;
        ItemListBase books = this.workbook.supportingBooks;
        if (bookIndex != this.workbook.windowPosition && books != null && bookIndex < books.count() && this.workbook.supportingBooks.get(bookIndex).type != 1) {
            str = renderSheetRef(bookIndex, ref.firstSheet & 0xffff, ref.lastSheet & 0xffff);
        } else {
            int firstSheet = ref.firstSheet & 0xffff;
            if (firstSheet == (ref.lastSheet & 0xffff)) {
                Object cached = this.textCache.get(this.cacheOffset + firstSheet);
                // A single sheet already rendered under its sheet key is copied under the
                // reference key too, so the next lookup hits directly.
                if (cached != null) {
                    this.textCache.put(refIndex, cached);
                    return (String) cached;
                }
                str = buildSheetPrefix(firstSheet, firstSheet);
                this.textCache.put(this.cacheOffset + firstSheet, str);
            } else {
                // Sheet ranges are cached only under the reference key, because the sheet key
                // stands for one sheet.
                str = buildSheetPrefix(firstSheet, ref.lastSheet & 0xffff);
            }
        }
        this.textCache.put(refIndex, str);
        return str;
    }

    /**
     * Localized output takes the words from the context's localizer; otherwise "TRUE" and "FALSE".
     */
    public String boolText(boolean value) {
        if (this.localized) {
            return this.context.settings.localizer.booleanText(value);
        }
        return value ? "TRUE" : "FALSE";
    }

    /**
     * Looks for a "_xlfn." or "_xll." prefix on a name of the given length that starts at start in
     * out; for the first the name proper begins at start+6, for the second at start+5.
     */
    public final void stripFunctionPrefix(int start, int length) {
        // names may start with an "_xlfn." or "_xll." prefix
        if (length > 5 && this.out.charAt(start) == '_' && (this.out.charAt(start + 1) | 0x20) == 120 && (this.out.charAt(start + 2) | 0x20) == 108) {
            if (length > 6 && this.out.charAt(start + 5) == '.' && (this.out.charAt(start + 3) | 0x20) == 102 && (this.out.charAt(start + 4) | 0x20) == 110) {
                int nameStart = start + 6;
                String name = this.out.substring(nameStart, length - 6 + nameStart);
                if (!StringHelper.areEqual(name, name)) {
                    this.out.replace(nameStart, name.length() + nameStart, name);
                }
                return;
            }
            if (this.out.charAt(start + 4) == '.' && (this.out.charAt(start + 3) | 0x20) == 108) {
                int nameStart = start + 5;
                String name = this.out.substring(nameStart, length - 5 + nameStart);
                if (!StringHelper.areEqual(name, name)) {
                    this.out.replace(nameStart, name.length() + nameStart, name);
                }
                return;
            }
        }
        String name = this.out.substring(start, length + start);
        if (!StringHelper.areEqual(name, name)) {
            this.out.replace(start, name.length() + start, name);
        }
    }

    /**
     * Prefix for local sheets, "Name!" or "'First:Last'!". 65535 and any index past the sheet
     * count give "#REF!", and 65534 gives the workbook's file-name prefix.
     */
    public final String buildSheetPrefix(int firstSheet, int lastSheet) {
        if (firstSheet == 65535) {
            return "#REF!";
        }
        if (firstSheet == 65534) {
            return getSelfSheetPrefix();
        }
        if (firstSheet >= this.workbook.getSheetCount()) {
            return "#REF!";
        }
        StringBuilder sb = new StringBuilder();
        String str = this.workbook.get(firstSheet).name;
        boolean quoted = true;
        boolean needsQuotes;
        // In dialect 14 an owner of kind 2 gets '$' before the prefix.
        if (this.dialect == 14) {
            if (this.ownerKind == 2) {
                sb.append('$');
            }
            needsQuotes = CanvasUtil.needsQuotes(str);
        } else {
            needsQuotes = CanvasUtil.needsQuotes(str);
        }
        // A last sheet outside the workbook is ignored and only the first sheet is written.
        // Otherwise the range is quoted as a whole when needsQuotes holds for either name; both
        // dialect branches reach that same result.
        if (firstSheet != lastSheet && lastSheet < this.workbook.getSheetCount()) {
            String lastName = this.workbook.get(lastSheet).name;
            if (!needsQuotes) {
                if (this.dialect != 14) {
                    quoted = CanvasUtil.needsQuotes(lastName);
                } else if (!CanvasUtil.needsQuotes(lastName)) {
                    quoted = false;
                }
                needsQuotes = quoted;
            }
            str = MathStringHelpers.join(str, ":", lastName);
        }
        if (needsQuotes) {
            sb.append('\'');
            // Apostrophes inside are doubled, so "Bob's" becomes "'Bob''s'!" when quoted.
            sb.append(StringHelper.replace(str, "'", "''"));
            sb.append('\'');
        } else {
            sb.append(str);
        }
        return ByteUtil2.asString(sb.append('!'));
    }

    /**
     * Returns its argument unchanged. The calls in parseTokens do not use the result; they append
     * the literal themselves.
     */
    public String localize(String str) {
        return str;
    }

    /**
     * Renders whatever the reader was last given through setBytes or the reset calls; the builder
     * is sized from the code length and becomes out.
     */
    public String toFormulaString() {
        StringBuilder sb = new StringBuilder(this.tokens.code.length);
        parseTokens(sb);
        return ByteUtil2.asString(this.out);
    }

    /**
     * Writes a structured table reference such as "Table1[[#Data],[Price]]". Flags sit at +5, the
     * calcChain index at +2. External books carry the table and column names inline after the
     * token. Local tables are found by the id at +6, and column indices sit at +10 and +12.
     * parseTokens skips 14 bytes afterwards.
     */
    public final void appendArea() {
        BaseCodeReader reader = this.tokens;
        byte[] data = reader.code;
        int start = reader.pos;
        int flagsAt = start + 5;
        // Flag bit 16 marks a deleted reference, and a calcChain index out of range or a null
        // entry also renders as "#REF!".
        if ((data[flagsAt] & 255 & 16) != 0) {
            this.out.append("#REF!");
            return;
        }
        int refIndex = ByteUtil2.readShort(data, start + 2) & 0xffff;
        if (refIndex >= this.workbook.calcChain.size()) {
            this.out.append("#REF!");
            return;
        }
        ExternSheetRef ref = this.workbook.calcChain.get(refIndex);
        if (ref == null) {
            this.out.append("#REF!");
            return;
        }
        int bookIndex = ref.bookIndex & 0xffff;
        String item = null;
        byte itemFlags;
        String tableName;
        int columnKind;
        String firstColumn;
        String lastColumn;
        boolean inTable;
        // A book other than the window book takes the inline path when flag bits 32/16 equal
        // exactly 32 or the book has tables; its prefix is written with 65534, so it has no sheet
        // name.
        if (bookIndex != this.workbook.windowPosition && ((data[flagsAt] & 255 & 48) == 32 || this.workbook.supportingBooks.get(bookIndex).hasTables())) {
            this.out.append(renderSheetRef(bookIndex, 65534, 65534));
            int cursor = this.tokens.pos;
            boolean hasColumns = data[cursor] != 0;
            itemFlags = (byte) (data[cursor + 1] & 255 & 31);
            cursor += 3;
            // Name lengths count characters; shifting left by one gives bytes, two per character.
            // A 6-character name spans 12 bytes after its 2-byte length.
            int nameBytes = (ByteUtil2.readShort(data, cursor) & 0xffff) << 1;
            int nameAt = cursor + 2;
            tableName = Charset2.unicode().decode(data, nameAt, nameBytes);
            int next = nameAt + nameBytes;
            // Column names follow only when the first byte is non-zero. A second column name is
            // present only for column kind 2, and its length sits 3 bytes after the first name.
            if (hasColumns) {
                next += 2;
                columnKind = data[next] & 255;
                int firstLengthAt = next + 4;
                int firstBytes = (ByteUtil2.readShort(data, firstLengthAt) & 0xffff) << 1;
                int firstAt = firstLengthAt + 2;
                firstColumn = Charset2.unicode().decode(data, firstAt, firstBytes);
                next = firstAt + firstBytes;
                if (columnKind == 2) {
                    next += 3;
                    int lastBytes = (ByteUtil2.readShort(data, next) & 0xffff) << 1;
                    int lastAt = next + 2;
                    lastColumn = Charset2.unicode().decode(data, lastAt, lastBytes);
                    next = lastAt + lastBytes;
                } else {
                    lastColumn = null;
                }
            } else {
                lastColumn = null;
                firstColumn = null;
                columnKind = 0;
            }
            // The reader position is moved past the inline names, so the token's fixed skip
            // afterwards starts from the new position.
            this.tokens.pos = next;
            inTable = false;
        } else {
            int sheetIndex = ref.firstSheet & 0xffff;
            if (sheetIndex < 0 || sheetIndex >= this.workbook.getSheetCount()) {
                this.out.append("#REF!");
                return;
            }
            // A sheet outside the workbook, a table id not found or flag bit 32 each render as
            // "#REF!".
            SheetTable table = this.workbook.getSheet(sheetIndex).getTables().findById(ByteUtil2.readInt(data, start + 6));
            if (table == null || (data[flagsAt] & 255 & 32) != 0) {
                this.out.append("#REF!");
                return;
            }
            tableName = table.getName();
            // The spec byte holds the column kind in bits 0 to 1 and the item flags in bits 2 to
            // 6.
            int spec = data[start + 4] & 255;
            columnKind = spec & 3;
            itemFlags = (byte) (spec >> 2 & 31);
            WorkbookSheet current = this.sheet;
            // inTable is set when the formula's own cell lies inside the table's rectangle;
            // single-column references then omit the table name.
            inTable = current != null && current.index == sheetIndex
                    && this.row >= table.firstRow && this.row <= table.lastRow
                    && this.column >= table.firstColumn && this.column <= table.lastColumn;
            if (columnKind == 1) {
                int columnIndex = ByteUtil2.readShort(data, start + 10) & 0xffff;
                if (columnIndex >= table.columns.count()) {
                    this.out.append("#REF!");
                    return;
                }
                lastColumn = table.columns.get(columnIndex).name;
                firstColumn = lastColumn;
            } else if (columnKind == 2) {
                int firstIndex = ByteUtil2.readShort(data, start + 10) & 0xffff;
                int lastIndex = ByteUtil2.readShort(data, start + 12) & 0xffff;
                if (firstIndex >= table.columns.count()) {
                    this.out.append("#REF!");
                    return;
                }
                // A last column index out of range falls back to the first column, so the
                // reference narrows to one column instead of failing.
                if (lastIndex >= table.columns.count()) {
                    lastIndex = firstIndex;
                }
                firstColumn = table.columns.get(firstIndex).name;
                lastColumn = table.columns.get(lastIndex).name;
            } else {
                lastColumn = null;
                firstColumn = null;
            }
        }
        // The item flags are matched whole, so only these seven combinations name items. Any other
        // value leaves item null, as does #All for an owner of kind 11, and renders like a plain
        // column reference.
        if (itemFlags == 1) {
            if (this.ownerKind != 11) {
                item = "#All";
            }
        } else if (itemFlags == 2) {
            item = "#Headers";
        } else if (itemFlags == 4) {
            item = "#Data";
        } else if (itemFlags == 6) {
            item = "#Headers],[#Data";
        } else if (itemFlags == 8) {
            item = "#Totals";
        } else if (itemFlags == 12) {
            item = "#Data],[#Totals";
        } else if (itemFlags == 16) {
            // The this-row item uses the short "@" form except for targetFormat 2. Example:
            // "Table1[@[Unit Price]]", where the inner brackets come from appendEscaped mode 2
            // because of the space.
            if (this.targetFormat != 2) {
                if (!inTable || columnKind != 1) {
                    this.out.append(tableName);
                }
                this.out.append('[');
                this.out.append('@');
                if (columnKind != 0) {
                    if (columnKind == 1) {
                        appendEscaped(firstColumn, 2);
                    } else {
                        this.out.append('[');
                        appendEscaped(firstColumn, 0);
                        this.out.append(']');
                        this.out.append(':');
                        this.out.append('[');
                        appendEscaped(lastColumn, 0);
                        this.out.append(']');
                    }
                }
                this.out.append(']');
                return;
            }
            item = "#This Row";
        }
        // With an item and columns: tableName, "[[", item, "],[", first column, "]", an optional
        // ":[last]", then "]". #Data with column Price gives "Table1[[#Data],[Price]]".
        if (item != null) {
            if (columnKind == 0) {
                this.out.append(tableName);
                this.out.append('[');
                this.out.append(item);
            } else {
                this.out.append(tableName);
                this.out.append('[');
                this.out.append('[');
                this.out.append(item);
                this.out.append("],[");
                appendEscaped(firstColumn, 0);
                this.out.append("]");
                if (columnKind != 1) {
                    this.out.append(":[");
                    appendEscaped(lastColumn, 0);
                    this.out.append("]");
                }
            }
            this.out.append("]");
            return;
        }
        // A bare table name stays bare, except for targetFormat 2, which writes "Table1[]".
        if (columnKind == 0) {
            this.out.append(tableName);
            if (this.targetFormat == 2) {
                this.out.append("[]");
                return;
            }
            return;
        }
        if (!inTable || columnKind != 1) {
            this.out.append(tableName);
        }
        this.out.append('[');
        // One column uses mode 1, which adds inner brackets only for special characters or edge
        // spaces: "Table1[Price]", or "[Price]" from inside the table. Two columns give
        // "Table1[[A]:[B]]".
        if (columnKind == 1) {
            appendEscaped(firstColumn, 1);
        } else {
            this.out.append('[');
            appendEscaped(firstColumn, 0);
            this.out.append("]:[");
            appendEscaped(lastColumn, 0);
            this.out.append(']');
        }
        this.out.append(']');
    }

    /**
     * Prefix naming the workbook's own file, cached both in sheetName and under cacheKey. No file
     * path, or an empty file name, gives "".
     */
    public final String getSelfSheetPrefix() {
        if (this.textCache == null) {
            this.textCache = new HashMap();
        } else {
            Object obj = this.textCache.get(this.cacheKey);
            if (obj != null) {
                return (String) obj;
            }
        }
        if (this.sheetName == null) {
            this.sheetName = this.book.filePath == null ? "" : SheetNames.getFileName(this.book.filePath);
            if (StringHelper.isEmpty(this.sheetName)) {
                this.sheetName = "";
            } else if (CanvasUtil.needsQuotes(this.sheetName)) {
                this.sheetName = ByteUtil2.asString(new StringBuilder(this.sheetName.length() + 8).append('\'').append(StringHelper.replace(this.sheetName, "'", "''")).append("'!"));
            } else {
                this.sheetName = MathStringHelpers.appendAll(new StringBuilder(), this.sheetName, "!");
            }
        }
        this.textCache.put(this.cacheKey, this.sheetName);
        return this.sheetName;
    }

    /**
     * Single-sheet prefix cached under cacheOffset + sheetIndex, the same key getRefText uses for
     * one local sheet, so either method can reuse the other's result.
     */
    public String getRefSheet(int sheetIndex) {
        String prefix;
        if (this.textCache == null) {
            this.textCache = new HashMap();
        } else {
            Object obj = this.textCache.get(this.cacheOffset + sheetIndex);
            if (obj != null) {
                return (String) obj;
            }
        }
        prefix = buildSheetPrefix(sheetIndex, sheetIndex);
        this.textCache.put(this.cacheOffset + sheetIndex, prefix);
        return prefix;
    }

    /**
     * The reader is reused: resetting it replaces the data of any earlier rendering, and the same
     * reader is returned.
     */
    public BaseCodeReader setBytes(byte[] data, int offset, int length) {
        this.tokens.reset(data, offset, length);
        return this.tokens;
    }

    /**
     * Adds the book prefix to a name by book type. Types 0, 3 and 4 put the sheet text of the
     * reference before it: type 3 always quotes the name, while types 0 and 4 quote it when
     * needsQuotes says so. Type 2 works on function-style names. Any other type quotes the bare
     * name when needed.
     */
    public final String qualifyName(int refIndex, int kind, String str) {
        String refText;
        switch (kind) {
            case 0:
                refText = getRefText(refIndex);
                if (this.targetFormat != 2 && str.startsWith("")) {
                    return MathStringHelpers.appendTail(str, 6, MathStringHelpers.builderOf(refText));
                } else if (CanvasUtil.needsQuotes(str)) {
                    return ByteUtil2.asString(new StringBuilder(str.length() + refText.length() + 8).append(refText).append('\'').append(StringHelper.replace(str, "'", "''")).append('\''));
                } else {
                    return MathStringHelpers.concat(refText, str);
                }
            case 2:
                // For type 2, a case-insensitive "_xlfn." or "_xll." prefix is cut off unless
                // targetFormat is 2, in which case the name is kept as stored.
                if (str.length() > 5 && str.charAt(0) == '_' && (str.charAt(1) | ' ') == 120 && (str.charAt(2) | ' ') == 108) {
                    if (str.length() > 6 && str.charAt(5) == '.' && (str.charAt(3) | ' ') == 102 && (str.charAt(4) | ' ') == 110) {
                        if (this.targetFormat != 2) {
                            return str.substring(6);
                        }
                        return str;
                    } else if (str.charAt(4) == '.' && (str.charAt(3) | ' ') == 108) {
                        if (this.targetFormat != 2) {
                            return str.substring(5);
                        }
                        return str;
                    }
                }
                if (this.targetFormat != 2) {
                    return str;
                }
                // For targetFormat 2, a name that FunctionDef knows with an index below 485 is
                // returned unchanged.
                FunctionDef function = FunctionDef.byName(str);
                if (function != null && function.getIndex() < 485) {
                    return str;
                }
                return MathStringHelpers.concat("", str);
            case 3:
                refText = getRefText(refIndex);
                return ByteUtil2.asString(new StringBuilder(str.length() + refText.length() + 8).append(refText).append('\'').append(StringHelper.replace(str, "'", "''")).append('\''));
            case 4:
                refText = getRefText(refIndex);
                if (!CanvasUtil.needsQuotes(str)) {
                    return MathStringHelpers.concat(refText, str);
                }
                return ByteUtil2.asString(new StringBuilder(str.length() + refText.length() + 8).append(refText).append('\'').append(StringHelper.replace(str, "'", "''")).append('\''));
            default:
                if (!CanvasUtil.needsQuotes(str)) {
                    return str;
                }
                return ByteUtil2.asString(new StringBuilder(str.length() + 8).append('\'').append(StringHelper.replace(str, "'", "''")).append('\''));
        }
    }

    /**
     * Binary operator: pops the right operand's offset and overwrites its marker with the
     * operator. The left operand's offset stays on top and now stands for the whole expression.
     * skip(1) consumes the one-byte opcode.
     */
    public final void replaceTopOperator(char c) {
        int intValue = ((Integer) this.operandStack.pop()).intValue();
        this.out.setCharAt(intValue, c);
        this.tokens.skip(1);
    }

    /**
     * Two-character operators: the right marker becomes the second character and the first is
     * inserted before it, so '<','=' yields "a<=b".
     */
    public final void replaceAndInsert(char first, char second) {
        int intValue = ((Integer) this.operandStack.pop()).intValue();
        this.out.setCharAt(intValue, second);
        this.out.insert(intValue, first);
        this.tokens.skip(1);
    }

    /**
     * Appends a column name, putting an apostrophe before '@', '#', apostrophes and brackets. Mode
     * 0 never adds brackets. Mode 1 brackets the name when it holds any special character or
     * starts or ends with a space. Mode 2 brackets it when it holds any special character or
     * space. Mode 1 reads the first and last characters, so the name must not be empty there.
     */
    public final void appendEscaped(String str, int mode) {
        char[] charArray = str.toCharArray();
        int length = this.out.length();
        boolean special = false;
        boolean nonPlain = false;
        for (int index = 0; index < charArray.length; index++) {
            char c = charArray[index];
            switch (c) {
                case '@':
                case '#':
                case '\'':
                case '[':
                case ']':
                    // escaped with a leading apostrophe
                    this.out.append('\'');
                    this.out.append(charArray[index]);
                    special = true;
                    nonPlain = true;
                    break;
                // Spaces, including the ideographic space, need brackets only in mode 2, unless
                // they stand at an edge in mode 1.
                case ' ':
                case '\u3000':
                    this.out.append(charArray[index]);
                    nonPlain = true;
                    break;
                case '!':
                case '"':
                case '$':
                case '%':
                case '&':
                case '(':
                case ')':
                case '+':
                case ',':
                case '-':
                case '.':
                case '/':
                case ';':
                case '<':
                case '=':
                case '>':
                case '\\':
                case '{':
                case '|':
                case '}':
                case '~':
                    this.out.append(charArray[index]);
                    special = true;
                    nonPlain = true;
                    break;
                default:
                    this.out.append(charArray[index]);
                    break;
            }
        }
        boolean bracket;
        if (mode == 1) {
            bracket = special || charArray[0] == ' ' || charArray[charArray.length - 1] == ' ';
        } else {
            bracket = mode == 2 && nonPlain;
        }
        if (bracket) {
            // The bracket goes in at the length saved before escaping, so "Unit Price" in mode 2
            // becomes "[Unit Price]".
            this.out.insert(length, '[');
            this.out.append(']');
        }
    }

    /**
     * Pushes a new operand whose text the reference object writes itself.
     */
    public final void appendExpression(StoredReference branchTarget) {
        this.operandStack.push(Integer.valueOf(this.out.length()));
        this.out.append(this.operandMarker);
        branchTarget.appendTo(this.out, this);
    }

    /**
     * Writes an external prefix from a path and a sheet name. "C:/x/Book.xlsx" and sheet "S" give
     * "'C:\x\[Book.xlsx]S'!". A drive form without backslash such as "C:Book.xlsx" splits after
     * "C:". A path alone gives "'path'!", and neither writes nothing.
     */
    public void appendExternalSheet(String path, String sheet, StringBuilder sb) {
        boolean quoted;
        boolean hasPath = true;
        if (!StringHelper.isEmpty(path)) {
            sb.append('\'');
            String replace = StringHelper.replace(path, "'", "''").replace('/', '\\');
            if (StringHelper.isEmpty(sheet)) {
                sb.append(replace);
                sb.append("'!");
                return;
            }
            int lastIndexOf = replace.lastIndexOf(92);
            if (lastIndexOf < 0) {
                if (replace.length() > 2 && replace.charAt(1) == ':') {
                    sb.append(replace, 0, 2);
                    replace = replace.substring(2);
                }
            } else {
                sb.append(replace, 0, lastIndexOf + 1);
                replace = replace.substring(lastIndexOf + 1);
            }
            sb.append('[');
            sb.append(replace);
            sb.append(']');
        } else if (StringHelper.isEmpty(sheet)) {
            return;
        } else {
            hasPath = false;
        }
        // Without a path the sheet is quoted only when needsQuotes says so; with a path the
        // apostrophe opened at the start is always closed.
        if (!hasPath) {
            quoted = this.dialect == 14 ? CanvasUtil.needsQuotes(sheet) : CanvasUtil.needsQuotes(sheet);
            if (quoted) {
                sb.append('\'');
            }
        } else {
            quoted = hasPath;
        }
        sb.append(quoted ? StringHelper.replace(sheet, "'", "''") : sheet);
        if (quoted) {
            sb.append('\'');
        }
        sb.append('!');
    }

    /**
     * Null data writes nothing; otherwise the text is appended to the caller's builder.
     */
    public void renderTo(byte[] data, int offset, int length, StringBuilder sb) {
        if (data == null) {
            return;
        }
        this.tokens.reset(data, offset, length);
        parseTokens(sb);
    }

    /**
     * Null data gives ""; otherwise the text is returned and the builder is discarded.
     */
    public String render(byte[] data, int offset, int length) {
        if (data == null) {
            return "";
        }
        this.tokens.reset(data, offset, length);
        StringBuilder sb = new StringBuilder(data.length);
        parseTokens(sb);
        return ByteUtil2.asString(this.out);
    }

    /**
     * Main loop. `length` is the builder's starting length, so failure paths can cut back to it.
     * Each operand token pushes an offset and a marker; operator and function tokens consume them.
     * At the end, exactly one pending operand is expected.
     */
    public void parseTokens(StringBuilder sb) {
        this.operandStack.clear();
        byte[] data = this.tokens.getData();
        boolean extended = this.tokens.isExtended();
        this.out = sb;
        int length = sb.length();
        while (this.tokens.hasNext()) {
            byte token = this.tokens.nextOpcode();
            switch (token) {
                // These opcodes discard everything this call wrote and stop, without '='.
                case 1:
                case 2:
                    this.out.setLength(length);
                    return;
                case 3:
                    replaceTopOperator('+');
                    continue;
                case 4:
                    replaceTopOperator('-');
                    continue;
                case 5:
                    replaceTopOperator('*');
                    continue;
                case 6:
                    replaceTopOperator('/');
                    continue;
                case 7:
                    replaceTopOperator('^');
                    continue;
                case 8:
                    replaceTopOperator('&');
                    continue;
                case 9:
                    replaceTopOperator('<');
                    continue;
                case 10:
                    replaceAndInsert('<', '=');
                    continue;
                case 11:
                    replaceTopOperator('=');
                    continue;
                case 12:
                    replaceAndInsert('>', '=');
                    continue;
                case 13:
                    replaceTopOperator('>');
                    continue;
                case 14:
                    replaceAndInsert('<', '>');
                    continue;
                case 15:
                    // Opcode 15 joins its operands with a space.
                    replaceTopOperator(' ');
                    continue;
                case 16:
                    // Opcode 16 uses a space in dialect 14 for owners of kind 3, and the operand
                    // marker otherwise.
                    if (this.dialect == 14 && this.ownerKind == 3) {
                        replaceTopOperator(' ');
                    } else {
                        replaceTopOperator(this.operandMarker);
                    }
                    continue;
                case 17:
                    replaceTopOperator(':');
                    continue;
                case 18:
                    // Unary signs and parentheses go right after the top operand's marker and
                    // leave the stack unchanged; the percent sign is appended at the end.
                    this.out.insert(((Integer) this.operandStack.peek()).intValue() + 1, '+');
                    this.tokens.skip(1);
                    continue;
                case 19:
                    this.out.insert(((Integer) this.operandStack.peek()).intValue() + 1, '-');
                    this.tokens.skip(1);
                    continue;
                case 20:
                    this.out.append('%');
                    this.tokens.skip(1);
                    continue;
                case 21:
                    this.out.insert(((Integer) this.operandStack.peek()).intValue() + 1, '(');
                    this.out.append(')');
                    this.tokens.skip(1);
                    continue;
                case 22:
                    // missing argument
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    this.tokens.skip(1);
                    continue;
                case 23: {
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    this.out.append('\"');
                    // Double quotes inside the literal are doubled, so a"b becomes "a""b".
                    String text = StringHelper.replace(this.tokens.readString(), "\"", "\"\"");
                    if (this.inArrayContext) {
                        TextChecks.validate(text);
                    }
                    this.out.append(text);
                    this.out.append('\"');
                    continue;
                }
                case 24: {
                    int pos = this.tokens.position();
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    byte kind = data[pos + 1];
                    // Kind 6 writes the label of the stored index plus one twice, as "X:X".
                    if (kind == 6) {
                        String label = ByteUtil2.indexLabel((ByteUtil2.readShort(data, pos + 2) & 0xffff) + 1);
                        this.out.append(label);
                        this.out.append(':');
                        this.out.append(label);
                    } else if (kind == 7) {
                        // Kind 7 looks up a cell on the renderer's sheet and writes its text only
                        // if it holds rich text or a string-valued formula result; otherwise the
                        // operand stays empty. It uses this.sheet, so it needs the sheet
                        // constructor.
                        Cell key = new Cell(data[pos + 4] & 255 & 255);
                        IndexStore store = this.sheet.sheet.cellAccess.index;
                        Cell found = store.lookup(ByteUtil2.readShort(data, pos + 2) & 0xffff, key, 4);
                        if (found != null) {
                            int type = found.type;
                            if (type == 4) {
                                this.out.append(((RichTextRun) found.value).text);
                            } else if (type == 5 && ((FormulaCellValue) found.value).valueType == 4) {
                                this.out.append((String) ((FormulaCellValue) found.value).value);
                            }
                        }
                    } else if (kind == 25) {
                        // Kind 25 continues early because appendArea leaves the reader past any
                        // inline names, and 14 more bytes are skipped instead of 6.
                        appendArea();
                        this.tokens.skip(14);
                        continue;
                    } else if (kind == 29) {
                        int ownerKind = this.ownerKind;
                        if (ownerKind == 9) {
                            ((PivotCalculatedItem) this.owner).appendReference(this.out, ByteUtil2.readInt(data, pos + 2), false);
                        } else if (ownerKind == 8) {
                            ((ExternalNameResolver) this.owner).appendName(this.out, ByteUtil2.readInt(data, pos + 2));
                        }
                    }
                    this.tokens.skip(6);
                    continue;
                }
                case 25:
                    // An operand byte of 16 turns this token into a one-argument SUM around the
                    // top operand; any other value is skipped by the reader.
                    if (data[this.tokens.position() + 1] == 16) {
                        appendFunction("SUM", 1);
                        this.tokens.skip(4);
                        continue;
                    }
                    this.tokens.advanceOpcode();
                    continue;
                case 28:
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    this.out.append(nameOf(data[this.tokens.position() + 1]));
                    this.tokens.skip(2);
                    continue;
                case 29:
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    this.out.append(boolText(data[this.tokens.position() + 1] != 0));
                    this.tokens.skip(2);
                    continue;
                case 30:
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    // The integer is an unsigned 16-bit value, so the byte pair FF FF prints as
                    // 65535.
                    this.out.append(ByteUtil2.readShort(data, this.tokens.position() + 1) & 0xffff);
                    this.tokens.skip(3);
                    continue;
                case 31:
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    appendNumber(ByteUtil2.readDouble(data, this.tokens.position() + 1), this.out);
                    this.tokens.skip(9);
                    continue;
                case 32:
                case 64:
                case 96: {
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    this.tokens.beginArray();
                    long size = this.tokens.readLongOperand();
                    // The size packs columns in the low 32 bits and rows in the high 32 bits.
                    int columns = (int) (size & 4294967295L);
                    this.out.append('{');
                    for (int rows = (int) ((size >> 32) & 4294967295L); rows > 0; rows--) {
                        for (int remaining = columns; remaining > 0; remaining--) {
                            Value item = this.tokens.readConstantValue();
                            switch (item.getType()) {
                                case 0: {
                                    String text = ((EvalError) item).text;
                                    localize(text);
                                    this.out.append(text);
                                    break;
                                }
                                case 1:
                                    this.out.append(boolText(((BooleanValue2) item).isTrue()));
                                    break;
                                case 2:
                                    this.out.append('\"');
                                    this.out.append(StringHelper.replace(((StringValue) item).stringValue(), "\"", "\"\""));
                                    this.out.append('\"');
                                    break;
                                case 3:
                                    appendNumber(((IntNode) item).value, this.out);
                                    break;
                                // Type 10 items write nothing, leaving an empty slot between
                                // separators.
                                case 10:
                                    break;
                                default: {
                                    StringBuilder message = new StringBuilder();
                                    message.append("Invalid item of array[");
                                    item.describe(message, this);
                                    // Any other item type stops the rendering through reportError.
                                    reportError(message.append(']'));
                                    break;
                                }
                            }
                            // Each item is followed by the column separator; the last one of a row
                            // is overwritten with the row separator, and the very last with '}'. A
                            // 2x2 array with ',' and ';' goes "{1,2," to "{1,2;3,4;" to
                            // "{1,2;3,4}".
                            this.out.append(this.colSeparator);
                        }
                        this.out.setCharAt(this.out.length() - 1, this.rowSeparator);
                    }
                    this.out.setCharAt(this.out.length() - 1, '}');
                    continue;
                }
                case 33:
                case 65:
                case 97: {
                    FunctionDef function = FunctionDef.byIndex(ByteUtil2.readShort(data, this.tokens.position() + 1) & 0xffff);
                    // An unknown fixed-arity function cuts the output back and leaves only "=".
                    if (function == null) {
                        this.out.setLength(length);
                        this.out.append('=');
                        return;
                    }
                    if (function.getIndex() == 215) {
                        appendFunction(this.targetFormat == 2 && this.dialect == 14 ? "" : this.context.getLanguage() == 5 ? "WIDECHAR" : "", 1);
                    } else {
                        // Fixed-arity functions take their minimum argument count; with fewer
                        // pending operands a warning is logged and only the available ones are
                        // used.
                        int argCount = function.getSignature().getMinArgs();
                        if (this.operandStack.size() < argCount) {
                            reportWarning(new StringBuilder()
                                    .append(ByteUtil2.decode(new byte[]{})).append(function.getName()).append(" function: expected ")
                                    .append(argCount).append(" but was ").append(this.operandStack.size()));
                            argCount = this.operandStack.size();
                        }
                        appendFunction(function.getName(), argCount);
                    }
                    this.tokens.skip(3);
                    continue;
                }
                case 34:
                case 66:
                case 98: {
                    int pos = this.tokens.position();
                    int argCount = data[pos + 1] & 255;
                    int functionIndex = ByteUtil2.readShort(data, pos + 2) & 0xffff;
                    if (this.operandStack.size() < argCount) {
                        StringBuilder message = new StringBuilder();
                        message.append(ByteUtil2.decode(new byte[]{}));
                        message.append(functionIndex);
                        message.append("]: expected ");
                        message.append(argCount);
                        message.append(" but was ");
                        message.append(this.operandStack.size());
                        reportWarning(message);
                        argCount = this.operandStack.size();
                    }
                    String str;
                    // A set high bit of the function index is written as "MACRO"; otherwise the
                    // low 15 bits select the function.
                    if ((32768 & functionIndex) != 0) {
                        str = "MACRO";
                    } else {
                        if (functionIndex == 255) {
                            // user-defined function: the first operand is the name
                            if (argCount == 1) {
                                if (this.localized) {
                                    int nameStart = ((Integer) this.operandStack.peek()).intValue() + 1;
                                    stripFunctionPrefix(nameStart, this.out.length() - nameStart);
                                }
                                this.out.append("()");
                                this.tokens.skip(4);
                                continue;
                            }
                            // Extra offsets are popped until two remain, the name and the first
                            // argument.
                            if (argCount > 2) {
                                do {
                                    this.operandStack.pop();
                                } while (--argCount != 2);
                            }
                            int intValue = ((Integer) this.operandStack.pop()).intValue();
                            // The first argument's marker becomes '(', so name a b turns into
                            // "MyFn(a,b)" when the marker is ','. The name's offset stays on top
                            // for the whole call.
                            this.out.setCharAt(intValue, '(');
                            if (this.localized) {
                                int nameStart = ((Integer) this.operandStack.peek()).intValue() + 1;
                                // The name spans from just after its marker to the '(' just
                                // written.
                                stripFunctionPrefix(nameStart, intValue - nameStart);
                            }
                            this.out.append(')');
                            this.tokens.skip(4);
                            continue;
                        }
                        FunctionDef function = FunctionDef.byIndex(functionIndex & 32767);
                        if (function == null) {
                            str = "UNKNOWN";
                        } else {
                            str = function.getName();
                        }
                    }
                    appendFunction(str, argCount);
                    this.tokens.skip(4);
                    continue;
                }
                case 35:
                case 67:
                case 99: {
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    if (extended) {
                        this.tokens.appendName(this.out, this);
                        continue;
                    }
                    // Names are cached by Integer index in rowCache. Localized output translates
                    // names whose flags are zero through the environment's localizer.
                    int nameIndex = ByteUtil2.readInt(data, this.tokens.position() + 1);
                    this.tokens.skip(5);
                    Object cached = null;
                    if (this.rowCache == null) {
                        this.rowCache = new HashMap();
                    } else {
                        cached = this.rowCache.get(nameIndex);
                    }
                    if (cached == null) {
                        DefinedNameEntry name = this.workbook.definedNames.get(nameIndex);
                        if (this.localized && name.getFlags() == 0) {
                            String text = name.record.name;
                            cached = text;
                            cached = this.context.getEnvironment().getLocalizer().translateName(text);
                        } else if (this.targetFormat != 2 && name.record.name.startsWith("")) {
                            cached = name.record.name.substring(6);
                        } else {
                            cached = name.record.name;
                        }
                        this.rowCache.put(nameIndex, cached);
                    }
                    this.out.append(cached);
                    continue;
                }
                case 36:
                case 68:
                case 100:
                    appendExpression(this.tokens.readRef(this));
                    continue;
                case 37:
                case 69:
                case 101:
                    appendExpression(this.tokens.readArea(this));
                    continue;
                case 42:
                case 74:
                case 106: {
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    localize("#REF!");
                    this.out.append("#REF!");
                    int pos = this.tokens.position();
                    // Deleted references render as "#REF!" and the reader jumps over the token;
                    // its size depends on the reader's extra length (3 plus it for a cell, 5 plus
                    // twice it for an area).
                    this.tokens.seek(this.tokens.extraLength() + 3 + pos);
                    continue;
                }
                case 43:
                case 75:
                case 107: {
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    localize("#REF!");
                    this.out.append("#REF!");
                    int pos = this.tokens.position();
                    this.tokens.seek((this.tokens.extraLength() << 1) + 5 + pos);
                    continue;
                }
                case 44:
                case 76:
                case 108:
                    appendExpression(this.tokens.readRefN(this));
                    continue;
                case 45:
                case 77:
                case 109:
                    appendExpression(this.tokens.readAreaN(this));
                    continue;
                case 57:
                case 89:
                case 121: {
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    if (extended) {
                        this.tokens.appendNameX(this.out, this);
                        continue;
                    }
                    int pos = this.tokens.position();
                    int sheetRef = ByteUtil2.readShort(data, pos + 1) & 0xffff;
                    int nameIndex = ByteUtil2.readInt(data, pos + 3);
                    this.tokens.skip(7);
                    // The sheet reference fills the high half and the name index the low half, so
                    // one name seen through different references is cached separately.
                    long key = (long) sheetRef << 32 | nameIndex;
                    if (this.rowCache == null) {
                        this.rowCache = new HashMap();
                    } else {
                        Object obj = this.rowCache.get(key);
                        if (obj != null) {
                            this.out.append(obj);
                            continue;
                        }
                    }
                    String refText = renderRef(sheetRef, nameIndex);
                    this.rowCache.put(key, refText);
                    this.out.append((Object) refText);
                    continue;
                }
                case 58:
                case 90:
                case 122:
                    if (!extended) {
                        appendExpression(this.tokens.readRef3d(this));
                        continue;
                    }
                    // Extended readers write the sheet prefix themselves, skip its two bytes and
                    // then read a plain reference.
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    this.tokens.appendSheetPrefix(this.out, this);
                    this.tokens.skip(2);
                    this.tokens.readRef(this).appendTo(this.out, this);
                    continue;
                case 59:
                case 91:
                case 123:
                    if (extended) {
                        this.operandStack.push(Integer.valueOf(this.out.length()));
                        this.out.append(this.operandMarker);
                        this.tokens.appendSheetPrefix(this.out, this);
                        this.tokens.skip(2);
                        this.tokens.readArea(this).appendTo(this.out, this);
                        continue;
                    }
                    appendExpression(this.tokens.readArea3d(this));
                    continue;
                case 60:
                case 92:
                case 124:
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    if (!extended) {
                        int sheetRef = ByteUtil2.readShort(data, this.tokens.position() + 1) & 0xffff;
                        this.tokens.skip(this.tokens.extraLength() + 5);
                        // For targetFormat 2 a reference whose first sheet is 65535 gets no
                        // prefix, leaving a bare "#REF!".
                        if (this.targetFormat != 2 || (this.workbook.calcChain.get(sheetRef).firstSheet & 0xffff) != 65535) {
                            this.out.append(getRefText(sheetRef));
                        }
                    } else {
                        this.tokens.skip(this.tokens.extraLength() + 5);
                        this.tokens.appendSheetPrefix(this.out, this);
                    }
                    localize("#REF!");
                    this.out.append("#REF!");
                    continue;
                case 61:
                case 93:
                case 125:
                    this.operandStack.push(Integer.valueOf(this.out.length()));
                    this.out.append(this.operandMarker);
                    if (extended) {
                        this.tokens.skip((this.tokens.extraLength() << 1) + 7);
                        this.tokens.appendSheetPrefix(this.out, this);
                        localize("#REF!");
                        this.out.append("#REF!");
                        continue;
                    }
                    int sheetRef = ByteUtil2.readShort(data, this.tokens.position() + 1) & 0xffff;
                    this.tokens.skip((this.tokens.extraLength() << 1) + 7);
                    if (this.targetFormat != 2 || (this.workbook.calcChain.get(sheetRef).firstSheet & 0xffff) != 65535) {
                        this.out.append(getRefText(sheetRef));
                    }
                    localize("#REF!");
                    this.out.append("#REF!");
                    continue;
                default:
                    // An opcode the reader cannot skip logs a warning with its hex value, puts '='
                    // at index 0 and stops; the output is kept as far as it got.
                    if (!this.tokens.advanceOpcode()) {
                        StringBuilder message = new StringBuilder();
                        message.append(ByteUtil2.decode(new byte[]{}));
                        ByteUtil2.appendHex(message, this.tokens.nextOpcode());
                        reportWarning(message.append("]"));
                        if (this.out.length() > 0) {
                            this.out.setCharAt(0, '=');
                        }
                        return;
                    }
                    continue;
            }
        }
        // No pending operand means nothing rendered, so no '=' is written. More than one is logged
        // with the count, and '=' still replaces the first marker.
        if (this.operandStack.size() != 1) {
            if (this.operandStack.size() < 1) {
                return;
            }
            reportImbalance(ByteUtil2.decode(new byte[]{}));
        }
        this.out.setCharAt(0, '=');
    }

    /** Starts a rendering afresh: the cached sheet prefixes and names are made again when used. */
    public void init() {
        this.textCache = null;
        this.rowCache = null;
        this.sheetName = null;
        // Offsets from an earlier rendering point into another buffer, so they are dropped as
        // well.
        this.operandStack.clear();
    }

    /** A token the renderer cannot place: logged with the cell, the rendering goes on. */
    public void reportWarning(StringBuilder message) {
        // Row and column are zero-based fields, so cell (0, 0) is reported as R1C1.
        message.append(" at R").append(this.row + 1).append('C').append(this.column + 1);
        java.util.logging.Logger.getLogger("formula").warning(message.toString());
    }

    public void reportImbalance(String message) {
        // Appends how many operands were still pending when the tokens ended.
        reportWarning(new StringBuilder(message).append(": ").append(this.operandStack.size()).append(" operands left"));
    }

    /** Malformed formula data: the rendering stops. */
    public void reportError(StringBuilder message) {
        throw new BiffException(5, message.toString());
    }

    @Override
    public int getRendererType() {
        return 2;
    }
}
